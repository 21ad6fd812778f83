/*
 * Defines the EMF metamodel for the properties transfer objects when the class is initialized, and
 * offers a factory for their implementation classes. Static fields run in textual order. The
 * package comes first, then the EClasses that need it, then the static block that adds their
 * features, then the two show flags, and last the factory. The show flags therefore come after
 * every other DETAILS feature. The impl classes read and write features by the names registered
 * here, so a name changed on one side must change on the other.
 */
package de.vw.exam.shared.ws1.properties;

import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.properties.impl.DetailsPropertiesTOImpl;
import de.vw.exam.shared.ws1.properties.impl.DomainRelationItemTOImpl;
import de.vw.exam.shared.ws1.properties.impl.OperationArgumentPropertiesTOImpl;
import de.vw.exam.shared.ws1.properties.impl.PropertiesTOImpl;
import de.vw.exam.shared.ws1.properties.impl.RelationTOImpl;
import de.vw.exam.shared.ws1.properties.impl.StereotypeAssignmentTOImpl;
import de.vw.exam.shared.ws1.properties.impl.TSMetaDataItemTOImpl;
import de.vw.exam.shared.ws1.properties.impl.TagValueTOImpl;
import de.vw.exam.shared.ws1.properties.impl.VariableMappingUsingTOImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;

/**
 * Builds the EPackage of the properties that the Properties view loads and holds the {@link #FACTORY} that creates
 * them.
 */
public final class PropertiesMeta {

    /** The package of the properties. */
    public static final EPackage PACKAGE = BaseMeta.createPackage("properties");

    /** The features all properties share. */
    public static final EClass PROPERTIES = BaseMeta.eClass(PACKAGE, "PropertiesTO", null);
    /** The details of an element. */
    public static final EClass DETAILS = BaseMeta.eClass(PACKAGE, "DetailsPropertiesTO", DetailsPropertiesTOImpl.class, PROPERTIES);
    /** The attributes of a class. */
    public static final EClass CLASS_ATTRIBUTES = BaseMeta.eClass(PACKAGE, "ClassAttributesPropertiesTO",
            PropertiesTOImpl.ClassAttributes.class, PROPERTIES);
    /** The operations of a class. */
    public static final EClass CLASS_OPERATIONS = BaseMeta.eClass(PACKAGE, "ClassOperationsPropertiesTO",
            PropertiesTOImpl.ClassOperations.class, PROPERTIES);
    /** The relations of an element. */
    public static final EClass RELATION_PROPERTIES = BaseMeta.eClass(PACKAGE, "RelationPropertiesCTO",
            PropertiesTOImpl.Relations.class, PROPERTIES);
    /** The elements related by one kind in one direction. */
    public static final EClass RELATION = BaseMeta.eClass(PACKAGE, "RelationTO", RelationTOImpl.class);
    /** An entry of a relation between model domains. */
    public static final EClass DOMAIN_RELATION_ITEM = BaseMeta.eClass(PACKAGE, "DomainRelationItemTO",
            DomainRelationItemTOImpl.class);
    /** An argument of an operation. */
    public static final EClass OPERATION_ARGUMENT = BaseMeta.eClass(PACKAGE, "OperationArgumentPropertiesTO",
            OperationArgumentPropertiesTOImpl.class);
    /** A variable mapping using an element. */
    public static final EClass VARIABLE_MAPPING_USING = BaseMeta.eClass(PACKAGE, "VariableMappingUsingTO",
            VariableMappingUsingTOImpl.class);
    /** A stereotype assignment. */
    public static final EClass STEREOTYPE_ASSIGNMENT = BaseMeta.eClass(PACKAGE, "StereotypeAssignmentTO",
            StereotypeAssignmentTOImpl.class);
    /** A tag value. */
    public static final EClass TAG_VALUE = BaseMeta.eClass(PACKAGE, "TagValueTO", TagValueTOImpl.class);
    /** An item of a test suite's meta data. */
    public static final EClass TS_META_DATA_ITEM = BaseMeta.eClass(PACKAGE, "TSMetaDataItemTO", TSMetaDataItemTOImpl.class);

    static {
        // Features of PROPERTIES are inherited by every class declared with it as supertype, so id
        // and writable exist on details, member lists and relations alike.
        BaseMeta.attribute(PROPERTIES, "id", EcorePackage.Literals.ESTRING, false);
        BaseMeta.attribute(PROPERTIES, "writable", EcorePackage.Literals.EBOOLEAN, false);

        // DETAILS puts every detail any element kind may have into one class. Each kind fills only
        // the features it uses and leaves the rest unset.
        BaseMeta.attribute(DETAILS, "pyType", BaseMeta.PYTHON_TYPE, false);
        BaseMeta.attribute(DETAILS, "defaultValue", EcorePackage.Literals.ESTRING, false);
        // In the reference calls, the first flag is true exactly for the features the impl classes
        // read as lists, such as tagValues and arguments. The second flag is true for value
        // objects such as names, tag values and meta data, and false where the feature points at a
        // model element, such as enumType or tagDef.
        BaseMeta.reference(DETAILS, "enumType", BaseMeta.MODEL_ELEMENT, false, false);
        BaseMeta.reference(DETAILS, "defaultLiteral", BaseMeta.MODEL_ELEMENT, false, false);
        BaseMeta.reference(DETAILS, "metadata", TS_META_DATA_ITEM, true, true);
        BaseMeta.reference(DETAILS, "tagValues", TAG_VALUE, true, true);
        BaseMeta.reference(DETAILS, "stereotypes", STEREOTYPE_ASSIGNMENT, true, true);
        BaseMeta.attribute(DETAILS, "definition", EcorePackage.Literals.ESTRING, false);
        // For attributes the flag likewise marks lists: enumLiterals, allowedReferences and
        // applicableTo are many-valued, while definition is single.
        BaseMeta.attribute(DETAILS, "enumLiterals", EcorePackage.Literals.ESTRING, true);
        BaseMeta.attribute(DETAILS, "allowedReferences", BaseMeta.ELEMENT_KIND, true);
        BaseMeta.attribute(DETAILS, "applicableTo", BaseMeta.ELEMENT_KIND, true);
        BaseMeta.reference(DETAILS, "arguments", OPERATION_ARGUMENT, true, true);
        BaseMeta.reference(DETAILS, "mappings", VARIABLE_MAPPING_USING, true, true);

        // Class members are registered as MODEL_ELEMENT references, while their Java getters
        // expose them as ClassAttributeDetailsTO and OperationTO.
        BaseMeta.reference(CLASS_ATTRIBUTES, "attributes", BaseMeta.MODEL_ELEMENT, true, false);
        BaseMeta.reference(CLASS_OPERATIONS, "operations", BaseMeta.MODEL_ELEMENT, true, false);
        BaseMeta.reference(RELATION_PROPERTIES, "relations", RELATION, true, true);

        // relation and incoming together identify a RelationTO: the kind, and the direction of the
        // related elements.
        BaseMeta.attribute(RELATION, "relation", BaseMeta.RELATIONSHIP_KIND, false);
        BaseMeta.attribute(RELATION, "incoming", EcorePackage.Literals.EBOOLEAN, false);
        // referenced is typed as plain EObject rather than MODEL_ELEMENT, so a relation can list
        // any EMF object. DOMAIN_RELATION_ITEM below holds exactly one MODEL_ELEMENT.
        BaseMeta.reference(RELATION, "referenced", EcorePackage.Literals.EOBJECT, true, false);
        BaseMeta.reference(DOMAIN_RELATION_ITEM, "referenced", BaseMeta.MODEL_ELEMENT, false, false);
        BaseMeta.reference(OPERATION_ARGUMENT, "name", BaseMeta.NAME, false, true);
        BaseMeta.reference(VARIABLE_MAPPING_USING, "name", BaseMeta.NAME, false, true);
        BaseMeta.reference(VARIABLE_MAPPING_USING, "fullname", BaseMeta.FULLNAME, false, true);
        BaseMeta.reference(STEREOTYPE_ASSIGNMENT, "stereotype", BaseMeta.MODEL_ELEMENT, false, false);
        BaseMeta.reference(TAG_VALUE, "tagDef", BaseMeta.MODEL_ELEMENT, false, false);
        // A tag value's text is an expanded referencing string, and each tag value carries its own
        // writable flag, separate from the one on PROPERTIES.
        BaseMeta.reference(TAG_VALUE, "value", BaseMeta.EXPANDED_REFERENCING_STRING, false, true);
        BaseMeta.attribute(TAG_VALUE, "writable", EcorePackage.Literals.EBOOLEAN, false);
        // Meta data items are plain string key and value pairs.
        BaseMeta.attribute(TS_META_DATA_ITEM, "key", EcorePackage.Literals.ESTRING, false);
        BaseMeta.attribute(TS_META_DATA_ITEM, "value", EcorePackage.Literals.ESTRING, false);
    }

    /** Whether a diagram shows the attributes of a class: a {@link de.vw.exam.shared.ws1.basetypes.BooleanOrNull}. */
    public static final EAttribute DETAILS__SHOW_ATTRIBUTES = BaseMeta.attribute(DETAILS, "showAttributes",
            BaseMeta.BOOLEAN_OR_NULL, false);
    /** Whether a diagram shows the operations of a class: a {@link de.vw.exam.shared.ws1.basetypes.BooleanOrNull}. */
    public static final EAttribute DETAILS__SHOW_OPERATIONS = BaseMeta.attribute(DETAILS, "showOperations",
            BaseMeta.BOOLEAN_OR_NULL, false);

    /** Creates the properties. */
    public static final Factory FACTORY = new Factory();

    /**
     * Holds only static metamodel state and is never instantiated.
     */
    private PropertiesMeta() {
    }

    /**
     * Creates the properties.
     */
    public static final class Factory {

        /**
         * The factory can only be reached through FACTORY, so all creation goes through that one
         * shared instance.
         */
        private Factory() {
        }

        /**
         * @return details, which hold every detail an element kind may have
         */
        public TestSuiteDetailsPropertiesTO createDetailsPropertiesTO() {
            // One implementation serves every element kind, so even details of other kinds come
            // back typed as test suite details, which extend plain details with meta data.
            return new DetailsPropertiesTOImpl();
        }

        public ClassAttributesPropertiesTO createClassAttributesPropertiesTO() {
            // The member lists and relations are nested classes of PropertiesTOImpl, and each
            // constructor binds its class to its own EClass.
            return new PropertiesTOImpl.ClassAttributes();
        }

        public ClassOperationsPropertiesTO createClassOperationsPropertiesTO() {
            return new PropertiesTOImpl.ClassOperations();
        }

        public RelationPropertiesCTO createRelationPropertiesCTO() {
            return new PropertiesTOImpl.Relations();
        }

        /**
         * Each create method returns a new object that callers fill through its setters and lists.
         */
        public RelationTO createRelationTO() {
            return new RelationTOImpl();
        }

        public DomainRelationItemTO createDomainRelationItemTO() {
            return new DomainRelationItemTOImpl();
        }

        public OperationArgumentPropertiesTO createOperationArgumentPropertiesTO() {
            return new OperationArgumentPropertiesTOImpl();
        }

        public VariableMappingUsingTO createVariableMappingUsingTO() {
            return new VariableMappingUsingTOImpl();
        }

        public StereotypeAssignmentTO createStereotypeAssignmentTO() {
            return new StereotypeAssignmentTOImpl();
        }

        public TagValueTO createTagValueTO() {
            return new TagValueTOImpl();
        }

        public TSMetaDataItemTO createTSMetaDataItemTO() {
            return new TSMetaDataItemTOImpl();
        }
    }
}
