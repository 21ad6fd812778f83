/*
 * Declares the union of details any element kind may carry: tag values, stereotypes, tag
 * definition data, operation arguments and mappings.
 */
package de.vw.exam.shared.ws1.properties;

import de.vw.exam.shared.ws1.basetypes.ElementKind;

import org.eclipse.emf.common.util.EList;

/**
 * The details of a model element. Each element kind uses the details it has; the flags of
 * {@link PropertiesMeta#DETAILS} are set through their attributes.
 */
public interface DetailsPropertiesTO extends PropertiesTO {

    /**
     * The list features have no setters, so callers change them through the list that is returned.
     */
    EList<TagValueTO> getTagValues();

    /**
     * Each entry is an assignment object that wraps the stereotype.
     */
    EList<StereotypeAssignmentTO> getStereotypes();

    /**
     * @return the definition of a tag definition: rich text for a RICH_TEXT one
     */
    String getDefinition();

    /**
     * Definition is the one single-valued detail this interface can set.
     */
    void setDefinition(String definition);

    /**
     * @return the literals of an ENUM tag definition
     */
    EList<String> getEnumLiterals();

    /**
     * @return the kinds a REFERENCES tag definition may refer to
     */
    EList<ElementKind> getAllowedReferences();

    /**
     * @return the kinds of elements a stereotype may be assigned to
     */
    EList<ElementKind> getApplicableTo();

    /**
     * @return the arguments of an operation
     */
    EList<OperationArgumentPropertiesTO> getArguments();

    /**
     * @return the variable mappings that use the element
     */
    EList<VariableMappingUsingTO> getMappings();
}
