/*
 * Implements the single details class for every element kind by reading and writing the features
 * of PropertiesMeta.DETAILS by name, with one cast per getter. It also holds the default value and
 * Python enum type through the anyeditor interfaces it implements. The feature names used here
 * must match those registered in PropertiesMeta, or the accessors address no feature of this
 * class.
 */
package de.vw.exam.shared.ws1.properties.impl;

import de.vw.exam.shared.ws1.anyeditor.WithDefaultValueTO;
import de.vw.exam.shared.ws1.anyeditor.WithPythonEnumTypeTO;
import de.vw.exam.shared.ws1.base.LiteralTO;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.PythonType;
import de.vw.exam.shared.ws1.properties.OperationArgumentPropertiesTO;
import de.vw.exam.shared.ws1.properties.PropertiesMeta;
import de.vw.exam.shared.ws1.properties.StereotypeAssignmentTO;
import de.vw.exam.shared.ws1.properties.TSMetaDataItemTO;
import de.vw.exam.shared.ws1.properties.TagValueTO;
import de.vw.exam.shared.ws1.properties.TestSuiteDetailsPropertiesTO;
import de.vw.exam.shared.ws1.properties.VariableMappingUsingTO;

import org.eclipse.emf.common.util.EList;

/**
 * The details of an element: every detail an element kind may have, of which each kind uses its own.
 */
public class DetailsPropertiesTOImpl extends PropertiesTOImpl
        implements TestSuiteDetailsPropertiesTO, WithPythonEnumTypeTO, WithDefaultValueTO {

    public DetailsPropertiesTOImpl() {
        // Binding to DETAILS gives the object every detail feature, plus the id and writable
        // features inherited from PROPERTIES.
        super(PropertiesMeta.DETAILS);
    }

    @Override
    public PythonType getPyType() {
        // The cast to PythonType relies on the feature being registered with the PYTHON_TYPE data
        // type.
        return (PythonType) get("pyType");
    }

    @Override
    public void setPyType(PythonType pyType) {
        set("pyType", pyType);
    }

    @Override
    public String getDefaultValue() {
        return (String) get("defaultValue");
    }

    @Override
    public void setDefaultValue(String defaultValue) {
        set("defaultValue", defaultValue);
    }

    @Override
    public LiteralTO getDefaultLiteral() {
        // defaultLiteral is registered as a MODEL_ELEMENT reference. setDefaultLiteral accepts
        // only LiteralTO, which keeps the cast here consistent.
        return (LiteralTO) get("defaultLiteral");
    }

    @Override
    public void setDefaultLiteral(LiteralTO defaultLiteral) {
        set("defaultLiteral", defaultLiteral);
    }

    @Override
    public void setEnumType(ModelElementTO enumType) {
        set("enumType", enumType);
    }

    @Override
    public String getDefinition() {
        return (String) get("definition");
    }

    @Override
    public void setDefinition(String definition) {
        set("definition", definition);
    }

    @Override
    @SuppressWarnings("unchecked")
    public EList<TSMetaDataItemTO> getMetadata() {
        // The unchecked list casts rely on the element types registered in PropertiesMeta:
        // metadata holds TS_META_DATA_ITEM, tagValues holds TAG_VALUE, and so on.
        return (EList<TSMetaDataItemTO>) get("metadata");
    }

    @Override
    @SuppressWarnings("unchecked")
    public EList<TagValueTO> getTagValues() {
        return (EList<TagValueTO>) get("tagValues");
    }

    @Override
    @SuppressWarnings("unchecked")
    public EList<StereotypeAssignmentTO> getStereotypes() {
        return (EList<StereotypeAssignmentTO>) get("stereotypes");
    }

    @Override
    @SuppressWarnings("unchecked")
    public EList<String> getEnumLiterals() {
        // enumLiterals and the two kind lists are many-valued attributes, so they hold plain
        // strings and ElementKind values rather than objects.
        return (EList<String>) get("enumLiterals");
    }

    @Override
    @SuppressWarnings("unchecked")
    public EList<ElementKind> getAllowedReferences() {
        return (EList<ElementKind>) get("allowedReferences");
    }

    @Override
    @SuppressWarnings("unchecked")
    public EList<ElementKind> getApplicableTo() {
        return (EList<ElementKind>) get("applicableTo");
    }

    @Override
    @SuppressWarnings("unchecked")
    public EList<OperationArgumentPropertiesTO> getArguments() {
        return (EList<OperationArgumentPropertiesTO>) get("arguments");
    }

    @Override
    @SuppressWarnings("unchecked")
    public EList<VariableMappingUsingTO> getMappings() {
        return (EList<VariableMappingUsingTO>) get("mappings");
    }
}
