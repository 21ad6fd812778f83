/*
 * Implements model element transfer objects on top of TOImpl. Every accessor reads or writes the
 * EClass feature named after its property, so a nested class only passes its kind's EClass. The
 * extra getters, such as tagDefType and enumLiterals, exist on every instance but need an EClass
 * that defines those features.
 */
package de.vw.exam.shared.ws1.base.impl;

import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.base.ImplementationClassTO;
import de.vw.exam.shared.ws1.base.InterfaceTO;
import de.vw.exam.shared.ws1.base.LiteralTO;
import de.vw.exam.shared.ws1.base.OperationTO;
import de.vw.exam.shared.ws1.base.PackageTO;
import de.vw.exam.shared.ws1.base.PlaceholderTO;
import de.vw.exam.shared.ws1.base.ScriptTO;
import de.vw.exam.shared.ws1.base.ShortnameTO;
import de.vw.exam.shared.ws1.base.TagDefinitionTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.TagDefType;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;
import de.vw.exam.shared.ws1.browser.StereotypeBrowserTO;
import de.vw.exam.shared.ws1.properties.ClassAttributeDetailsTO;
import de.vw.exam.shared.ws1.properties.StereoTO;
import de.vw.exam.shared.ws1.properties.StereotypeTagDefinitionTO;
import de.vw.exam.shared.ws1.properties.TagDefinitionEnumTO;
import de.vw.exam.shared.ws1.properties.TagDefinitionReferencesTO;
import de.vw.exam.shared.ws1.types.FullnameTO;
import de.vw.exam.shared.ws1.types.NameTO;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;

/**
 * A model element of a kind without a TO class of its own; the nested classes are the elements of the kinds that
 * have one. All share the features of {@link BaseMeta#MODEL_ELEMENT}.
 */
public class ModelElementTOImpl extends TOImpl implements BrowserElementTO {

    public ModelElementTOImpl() {
        // Instances created directly get the browser element EClass; the nested kinds pass their
        // own EClass through the protected constructor.
        this(BaseMeta.BROWSER_ELEMENT);
    }

    protected ModelElementTOImpl(EClass eClass) {
        // The EClass chosen here decides which names the accessors can find, because every lookup
        // goes by feature name.
        super(eClass);
    }

    @Override
    public String getId() {
        // Casts the raw feature value, so 'id' must hold a String or null, or a ClassCastException
        // follows.
        return (String) get("id");
    }

    @Override
    public void setId(String id) {
        set("id", id);
    }

    @Override
    public ElementKind getType() {
        return (ElementKind) get("type");
    }

    @Override
    public void setType(ElementKind type) {
        set("type", type);
    }

    @Override
    public NameTO getName() {
        // The name is a structured NameTO rather than a String, unlike
        // OPObjectPropertiesTOImpl.getName.
        return (NameTO) get("name");
    }

    @Override
    public void setName(NameTO name) {
        set("name", name);
    }

    @Override
    public boolean isVisible() {
        // TOImpl.is unboxes the stored Boolean, so 'visible' needs a non-null value.
        return is("visible");
    }

    @Override
    public void setVisible(boolean visible) {
        set("visible", visible);
    }

    @Override
    public String getIconStereotypeId() {
        return (String) get("iconStereotypeId");
    }

    @Override
    public void setIconStereotypeId(String iconStereotypeId) {
        set("iconStereotypeId", iconStereotypeId);
    }

    /**
     * Declared by a supertype other than ModelElementTO, which has no getFullname; it returns the
     * qualified name object.
     */
    @Override
    public FullnameTO getFullname() {
        return (FullnameTO) get("fullname");
    }

    public TagDefType getTagDefType() {
        return (TagDefType) get("tagDefType");
    }

    public String getDefinition() {
        return (String) get("definition");
    }

    @SuppressWarnings("unchecked")
    public EList<String> getEnumLiterals() {
        // Unchecked cast of the multi-valued feature's list to String elements.
        return (EList<String>) get("enumLiterals");
    }

    @SuppressWarnings("unchecked")
    public EList<ElementKind> getAllowedReferences() {
        // Unchecked cast of the multi-valued feature's list to element kinds.
        return (EList<ElementKind>) get("allowedReferences");
    }

    /** An implementation class. */
    public static class ImplementationClass extends ModelElementTOImpl implements ImplementationClassTO {
        /**
         * Each nested constructor only passes its kind's EClass from BaseMeta. All behaviour is
         * inherited, and the interfaces a class implements decide which accessors callers see.
         */
        public ImplementationClass() {
            super(BaseMeta.IMPLEMENTATION_CLASS);
        }
    }

    /** An interface. */
    public static class Interface extends ModelElementTOImpl implements InterfaceTO {
        public Interface() {
            super(BaseMeta.INTERFACE);
        }
    }

    /** A script. */
    public static class Script extends ModelElementTOImpl implements ScriptTO {
        public Script() {
            super(BaseMeta.SCRIPT);
        }
    }

    /** A short name. */
    public static class Shortname extends ModelElementTOImpl implements ShortnameTO {
        public Shortname() {
            super(BaseMeta.SHORTNAME);
        }
    }

    /** A package. */
    public static class Package extends ModelElementTOImpl implements PackageTO {
        public Package() {
            super(BaseMeta.PACKAGE_ELEMENT);
        }
    }

    /** A placeholder. */
    public static class Placeholder extends ModelElementTOImpl implements PlaceholderTO {
        public Placeholder() {
            super(BaseMeta.PLACEHOLDER);
        }
    }

    /** An enumeration literal. */
    public static class Literal extends ModelElementTOImpl implements LiteralTO {
        public Literal() {
            super(BaseMeta.LITERAL);
        }
    }

    /** An operation. */
    public static class Operation extends ModelElementTOImpl implements OperationTO {
        public Operation() {
            super(BaseMeta.OPERATION);
        }
    }

    /** An attribute. */
    public static class ClassAttribute extends ModelElementTOImpl implements ClassAttributeDetailsTO {
        public ClassAttribute() {
            super(BaseMeta.CLASS_ATTRIBUTE);
        }
    }

    /** A stereotype. */
    public static class Stereotype extends ModelElementTOImpl implements StereotypeBrowserTO, StereoTO {
        /**
         * One class meets both the browser and the properties stereotype interfaces, so one object
         * can be handed to code expecting either.
         */
        public Stereotype() {
            super(BaseMeta.STEREOTYPE);
        }
    }

    /** A tag definition, of any type. */
    public static class TagDefinition extends ModelElementTOImpl implements TagDefinitionTO, StereotypeTagDefinitionTO,
            TagDefinitionEnumTO, TagDefinitionReferencesTO {
        public TagDefinition() {
            // One class backs four tag definition interfaces, and the getters they need are all
            // inherited from ModelElementTOImpl.
            super(BaseMeta.TAG_DEFINITION);
        }
    }
}
