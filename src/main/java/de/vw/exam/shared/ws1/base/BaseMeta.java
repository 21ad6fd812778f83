/*
 * Builds an EMF metamodel for the transfer objects by hand when the class loads. It creates a
 * package, data types for the shared value classes, and EClasses tied to their implementation
 * classes; the static block then adds each class's attributes and references. The order of these
 * steps matters twice: the implementation map must exist before the first eClass call, and feature
 * ids come from the order in which features are added. The package's factory builds TOs
 * reflectively from that map, while the nested Factory builds the same classes directly with new.
 */
package de.vw.exam.shared.ws1.base;

import de.vw.exam.shared.ws1.ad.ADActivityDiagramCTO;
import de.vw.exam.shared.ws1.anyeditor.RefContextTO;
import de.vw.exam.shared.ws1.base.impl.DiagramCTOImpl;
import de.vw.exam.shared.ws1.base.impl.ExpandedReferencingStringTOImpl;
import de.vw.exam.shared.ws1.base.impl.ModelElementTOImpl;
import de.vw.exam.shared.ws1.base.impl.OPObjectPropertiesTOImpl;
import de.vw.exam.shared.ws1.base.impl.ObjectTOImpl;
import de.vw.exam.shared.ws1.base.impl.RefContextTOImpl;
import de.vw.exam.shared.ws1.base.impl.TextFragmentTOImpl;
import de.vw.exam.shared.ws1.basetypes.BooleanOrNull;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.PythonType;
import de.vw.exam.shared.ws1.basetypes.RelationshipKind;
import de.vw.exam.shared.ws1.basetypes.TagDefType;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;
import de.vw.exam.shared.ws1.browser.StereotypeBrowserTO;
import de.vw.exam.shared.ws1.properties.ClassAttributeDetailsTO;
import de.vw.exam.shared.ws1.properties.StereoTO;
import de.vw.exam.shared.ws1.properties.StereotypeTagDefinitionTO;
import de.vw.exam.shared.ws1.properties.TagDefinitionEnumTO;
import de.vw.exam.shared.ws1.properties.TagDefinitionReferencesTO;
import de.vw.exam.shared.ws1.types.ExpandedReferencingStringTO;
import de.vw.exam.shared.ws1.types.FullnameTO;
import de.vw.exam.shared.ws1.types.NameTO;
import de.vw.exam.shared.ws1.types.TextFragmentTO;
import de.vw.exam.shared.ws1.types.TextReferenceTO;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * Builds the EPackage of the model elements and texts and holds the {@link #FACTORY} that creates them.
 * <p>
 * All model elements share the features of {@link #MODEL_ELEMENT}; the Properties view's sections filter the
 * notifications of the element they show by feature id, so the ids are fixed: 1 is the Python type, 12 the default
 * value and 15 the default literal.
 */
public final class BaseMeta {

    /** The implementation class of each EClass of the transfer objects, which their packages' factories create. */
    private static final Map<EClass, Class<? extends EObject>> IMPLEMENTATIONS = new HashMap<>();

    /** The package of the model elements and texts. */
    public static final EPackage PACKAGE = createPackage("base");

    /** An element kind. */
    public static final EDataType ELEMENT_KIND = dataType(PACKAGE, ElementKind.class);
    /** A Python type. */
    public static final EDataType PYTHON_TYPE = dataType(PACKAGE, PythonType.class);
    /** A tag definition type. */
    public static final EDataType TAG_DEF_TYPE = dataType(PACKAGE, TagDefType.class);
    /** A boolean or null. */
    public static final EDataType BOOLEAN_OR_NULL = dataType(PACKAGE, BooleanOrNull.class);
    /** A relationship kind. */
    public static final EDataType RELATIONSHIP_KIND = dataType(PACKAGE, RelationshipKind.class);

    /** A piece of plain text. */
    public static final EClass TEXT_FRAGMENT = eClass(PACKAGE, "TextFragmentTO", TextFragmentTOImpl.class);
    /** A reference to an element inside a text. */
    public static final EClass TEXT_REFERENCE = eClass(PACKAGE, "TextReferenceTO", TextFragmentTOImpl.Reference.class,
            TEXT_FRAGMENT);
    /** A text with references. */
    public static final EClass EXPANDED_REFERENCING_STRING = eClass(PACKAGE, "ExpandedReferencingStringTO",
            ExpandedReferencingStringTOImpl.class);
    /** A name. */
    public static final EClass NAME = eClass(PACKAGE, "NameTO", ExpandedReferencingStringTOImpl.Name.class,
            EXPANDED_REFERENCING_STRING);
    /** A qualified name. */
    public static final EClass FULLNAME = eClass(PACKAGE, "FullnameTO", ExpandedReferencingStringTOImpl.Fullname.class,
            EXPANDED_REFERENCING_STRING);
    /** The features all model elements share. */
    public static final EClass MODEL_ELEMENT = eClass(PACKAGE, "ModelElementTO", null);
    /** An element of a kind without a TO class of its own. */
    public static final EClass BROWSER_ELEMENT = eClass(PACKAGE, "BrowserElementTO", ModelElementTOImpl.class, MODEL_ELEMENT);
    /** An implementation class. */
    public static final EClass IMPLEMENTATION_CLASS = eClass(PACKAGE, "ImplementationClassTO",
            ModelElementTOImpl.ImplementationClass.class, MODEL_ELEMENT);
    /** An interface. */
    public static final EClass INTERFACE = eClass(PACKAGE, "InterfaceTO", ModelElementTOImpl.Interface.class, MODEL_ELEMENT);
    /** A script. */
    public static final EClass SCRIPT = eClass(PACKAGE, "ScriptTO", ModelElementTOImpl.Script.class, MODEL_ELEMENT);
    /** A short name. */
    public static final EClass SHORTNAME = eClass(PACKAGE, "ShortnameTO", ModelElementTOImpl.Shortname.class, MODEL_ELEMENT);
    /** A package. */
    public static final EClass PACKAGE_ELEMENT = eClass(PACKAGE, "PackageTO", ModelElementTOImpl.Package.class, MODEL_ELEMENT);
    /** A placeholder. */
    public static final EClass PLACEHOLDER = eClass(PACKAGE, "PlaceholderTO", ModelElementTOImpl.Placeholder.class,
            MODEL_ELEMENT);
    /** An enumeration literal. */
    public static final EClass LITERAL = eClass(PACKAGE, "LiteralTO", ModelElementTOImpl.Literal.class, MODEL_ELEMENT);
    /** An operation. */
    public static final EClass OPERATION = eClass(PACKAGE, "OperationTO", ModelElementTOImpl.Operation.class, MODEL_ELEMENT);
    /** An attribute. */
    public static final EClass CLASS_ATTRIBUTE = eClass(PACKAGE, "ClassAttributeDetailsTO",
            ModelElementTOImpl.ClassAttribute.class, MODEL_ELEMENT);
    /** A stereotype. */
    public static final EClass STEREOTYPE = eClass(PACKAGE, "StereotypeTO", ModelElementTOImpl.Stereotype.class,
            MODEL_ELEMENT);
    /** A tag definition. */
    public static final EClass TAG_DEFINITION = eClass(PACKAGE, "TagDefinitionTO", ModelElementTOImpl.TagDefinition.class,
            MODEL_ELEMENT);
    /** An object. */
    public static final EClass OBJECT = eClass(PACKAGE, "ObjectTO", ObjectTOImpl.class);
    /** The general properties of an object. */
    public static final EClass OP_OBJECT_PROPERTIES = eClass(PACKAGE, "OPObjectPropertiesTO", OPObjectPropertiesTOImpl.class);
    /** The context of a loaded object. */
    public static final EClass REF_CONTEXT = eClass(PACKAGE, "RefContextTO", RefContextTOImpl.class);
    /** The features all diagrams share. */
    public static final EClass DIAGRAM = eClass(PACKAGE, "DiagramCTO", null);
    /** An activity diagram. */
    public static final EClass ACTIVITY_DIAGRAM = eClass(PACKAGE, "ADActivityDiagramCTO", DiagramCTOImpl.Activity.class,
            DIAGRAM);
    /** A sequence diagram. */
    public static final EClass SEQUENCE_DIAGRAM = eClass(PACKAGE, "SDSequenceDiagramCTO", DiagramCTOImpl.Sequence.class,
            DIAGRAM);
    /** A relation diagram. */
    public static final EClass RELATION_DIAGRAM = eClass(PACKAGE, "RDRelationDiagramCTO", DiagramCTOImpl.Relation.class,
            DIAGRAM);

    static {
        // Must come after the EClass fields it uses, because static members initialize in text
        // order. displayText becomes feature 0 of TEXT_FRAGMENT. TEXT_REFERENCE inherits it, so
        // its own id and type become its features 1 and 2.
        attribute(TEXT_FRAGMENT, "displayText", EcorePackage.Literals.ESTRING, false);
        attribute(TEXT_REFERENCE, "id", EcorePackage.Literals.ESTRING, false);
        attribute(TEXT_REFERENCE, "type", ELEMENT_KIND, false);
        // Being a containment, this list owns its fragments: adding a fragment to another string's
        // fragments moves it there. Because the list is typed TEXT_FRAGMENT, it also accepts
        // TEXT_REFERENCE objects. NAME and FULLNAME inherit this list as their feature 0.
        reference(EXPANDED_REFERENCING_STRING, "fragments", TEXT_FRAGMENT, true, true);

        // These lines fix the feature ids shared by every model element class, counting from 0 in
        // this order: id 0, pyType 1, type 2, name 3, fullname 4 and so on up to defaultLiteral
        // 15. All subclasses inherit the same ids, so the Properties sections can filter on 1, 12
        // and 15 whatever the element's class. Inserting a line before defaultLiteral shifts those
        // ids; for example, a new feature placed above defaultValue would move it from 12 to 13.
        attribute(MODEL_ELEMENT, "id", EcorePackage.Literals.ESTRING, false);
        // pyType is feature 1, one of the ids the Properties sections filter on.
        attribute(MODEL_ELEMENT, "pyType", PYTHON_TYPE, false);
        attribute(MODEL_ELEMENT, "type", ELEMENT_KIND, false);
        // name and fullname are not containments, so setting them does not make the element the
        // container of the text object.
        reference(MODEL_ELEMENT, "name", NAME, false, false);
        reference(MODEL_ELEMENT, "fullname", FULLNAME, false, false);
        attribute(MODEL_ELEMENT, "visible", EcorePackage.Literals.EBOOLEAN, false);
        attribute(MODEL_ELEMENT, "iconStereotypeId", EcorePackage.Literals.ESTRING, false);
        attribute(MODEL_ELEMENT, "writable", EcorePackage.Literals.EBOOLEAN, false);
        attribute(MODEL_ELEMENT, "tagDefType", TAG_DEF_TYPE, false);
        attribute(MODEL_ELEMENT, "definition", EcorePackage.Literals.ESTRING, false);
        // Many-valued and not unique, so enumLiterals may hold the same string twice.
        attribute(MODEL_ELEMENT, "enumLiterals", EcorePackage.Literals.ESTRING, true);
        attribute(MODEL_ELEMENT, "allowedReferences", ELEMENT_KIND, true);
        // defaultValue is feature 12, because twelve features, from id through allowedReferences,
        // come before it.
        attribute(MODEL_ELEMENT, "defaultValue", EcorePackage.Literals.ESTRING, false);
        // enumType refers to another model element without containing it.
        reference(MODEL_ELEMENT, "enumType", MODEL_ELEMENT, false, false);
        attribute(MODEL_ELEMENT, "applicableTo", ELEMENT_KIND, true);
        // defaultLiteral is feature 15, after enumType at 13 and applicableTo at 14.
        reference(MODEL_ELEMENT, "defaultLiteral", MODEL_ELEMENT, false, false);

        // OBJECT and OP_OBJECT_PROPERTIES have no super type, so their feature ids count from 0 on
        // their own, starting with id 0 and type 1.
        attribute(OBJECT, "id", EcorePackage.Literals.ESTRING, false);
        attribute(OBJECT, "type", ELEMENT_KIND, false);
        attribute(OP_OBJECT_PROPERTIES, "id", EcorePackage.Literals.ESTRING, false);
        attribute(OP_OBJECT_PROPERTIES, "type", ELEMENT_KIND, false);
        attribute(OP_OBJECT_PROPERTIES, "name", EcorePackage.Literals.ESTRING, false);
        attribute(OP_OBJECT_PROPERTIES, "writable", EcorePackage.Literals.EBOOLEAN, false);
        // Typed EObject, so any transfer object can be the resident. As a containment it is owned
        // by its context, and putting it into another container moves it out of this one.
        reference(REF_CONTEXT, "contextResident", EcorePackage.Literals.EOBJECT, false, true);
        // DIAGRAM is abstract. The activity, sequence and relation diagram classes inherit name as
        // their feature 0.
        attribute(DIAGRAM, "name", EcorePackage.Literals.ESTRING, false);
    }

    /** Creates the model elements and texts. */
    public static final Factory FACTORY = new Factory();

    private BaseMeta() {
    }

    /**
     * Creates the model elements and texts.
     */
    public static final class Factory {

        /**
         * Private, so the only Factory is the FACTORY instance that BaseMeta creates.
         */
        private Factory() {
        }

        /**
         * Each create method builds its implementation with new, bypassing the EMF factory of
         * PACKAGE and its reflective lookup. The classes used here are the ones registered for the
         * matching EClasses above, for example ModelElementTOImpl.Operation for OPERATION.
         */
        public ImplementationClassTO createImplementationClassTO() {
            return new ModelElementTOImpl.ImplementationClass();
        }

        public InterfaceTO createInterfaceTO() {
            return new ModelElementTOImpl.Interface();
        }

        public ScriptTO createScriptTO() {
            return new ModelElementTOImpl.Script();
        }

        public ShortnameTO createShortnameTO() {
            return new ModelElementTOImpl.Shortname();
        }

        public PackageTO createPackageTO() {
            return new ModelElementTOImpl.Package();
        }

        public PlaceholderTO createPlaceholderTO() {
            return new ModelElementTOImpl.Placeholder();
        }

        public LiteralTO createLiteralTO() {
            return new ModelElementTOImpl.Literal();
        }

        public OperationTO createOperationTO() {
            return new ModelElementTOImpl.Operation();
        }

        /**
         * @return a tag definition, which is also the tag definition tag values and stereotypes refer to
         */
        public StereotypeTagDefinitionTO createTagDefinitionTO() {
            return new ModelElementTOImpl.TagDefinition();
        }

        public ClassAttributeDetailsTO createClassAttributeDetailsTO() {
            return new ModelElementTOImpl.ClassAttribute();
        }

        /**
         * @return a stereotype, as the browser shows it and as assignments refer to it
         */
        public StereoTO createStereotypeTO() {
            return new ModelElementTOImpl.Stereotype();
        }

        /**
         * @return an element of a kind without a TO class of its own
         */
        public BrowserElementTO createBrowserElementTO() {
            // The plain ModelElementTOImpl is also the implementation registered for
            // BROWSER_ELEMENT.
            return new ModelElementTOImpl();
        }

        public ObjectTO createObjectTO() {
            return new ObjectTOImpl();
        }

        public OPObjectPropertiesTO createOPObjectPropertiesTO() {
            return new OPObjectPropertiesTOImpl();
        }

        public NameTO createNameTO() {
            return new ExpandedReferencingStringTOImpl.Name();
        }

        public FullnameTO createFullnameTO() {
            return new ExpandedReferencingStringTOImpl.Fullname();
        }

        public ExpandedReferencingStringTO createExpandedReferencingStringTO() {
            return new ExpandedReferencingStringTOImpl();
        }

        public TextFragmentTO createTextFragmentTO() {
            return new TextFragmentTOImpl();
        }

        public TextReferenceTO createTextReferenceTO() {
            return new TextFragmentTOImpl.Reference();
        }

        public RefContextTO createRefContextTO() {
            return new RefContextTOImpl();
        }

        public ADActivityDiagramCTO createADActivityDiagramCTO() {
            return new DiagramCTOImpl.Activity();
        }
    }

    /**
     * Creates a package of transfer object classes, whose factory creates the TOs of its EClasses.
     */
    public static EPackage createPackage(String name) {
        // Every package made here shares the static IMPLEMENTATIONS map, so its factory can build
        // any EClass registered through eClass, whichever package holds it.
        EPackage p = EcoreFactory.eINSTANCE.createEPackage();
        // An anonymous EFactoryImpl overrides create: it looks up the implementation class of the
        // EClass and calls its no-arg constructor reflectively.
        p.setEFactoryInstance(new EFactoryImpl() {
            @Override
            public EObject create(EClass eClass) {
                try {
                    // Abstract classes are registered with null, so only EClasses that have an
                    // implementation can be created here. A missing or inaccessible constructor,
                    // or one that throws, surfaces as an IllegalArgumentException.
                    return IMPLEMENTATIONS.get(eClass).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        });
        p.setName(name);
        p.setNsPrefix(name);
        // The namespace URI is the fixed prefix followed by the package name, so the package named
        // base gets a URI ending in /base.
        p.setNsURI("http://de.vw.exam/shared/ws1/" + name);
        // Registering the package in the global EPackage registry makes it findable by its URI. A
        // second createPackage call with the same name replaces the entry.
        EPackage.Registry.INSTANCE.put(p.getNsURI(), p);
        return p;
    }

    /**
     * Creates the data type of a Java class, such as an enum, in the package.
     */
    public static EDataType dataType(EPackage p, Class<?> instanceClass) {
        EDataType t = EcoreFactory.eINSTANCE.createEDataType();
        // The simple class name becomes the data type's name, so ELEMENT_KIND is named
        // ElementKind.
        t.setName(instanceClass.getSimpleName());
        // The instance class lets EMF treat values of that Java class, such as PythonType
        // constants, as values of this data type.
        t.setInstanceClass(instanceClass);
        p.getEClassifiers().add(t);
        return t;
    }

    /**
     * Creates a class in the package, with its super types.
     *
     * @param implementation the class of the TOs, with a public no-arg constructor; null for an abstract class
     */
    public static EClass eClass(EPackage p, String name, Class<? extends EObject> implementation,
            EClass... superTypes) {
        EClass c = EcoreFactory.eINSTANCE.createEClass();
        c.setName(name);
        // A null implementation marks the EClass abstract. MODEL_ELEMENT and DIAGRAM are created
        // this way and still get a null entry in IMPLEMENTATIONS.
        c.setAbstract(implementation == null);
        // This runs during BaseMeta's static initialization, which is why IMPLEMENTATIONS is
        // declared above the first EClass field; declared below it, the map would still be null
        // here.
        IMPLEMENTATIONS.put(c, implementation);
        for (EClass s : superTypes) {
            // Super types are added in argument order. An EClass lists its super types' features
            // before its own, which is why TEXT_REFERENCE's own features start at id 1.
            c.getESuperTypes().add(s);
        }
        p.getEClassifiers().add(c);
        return c;
    }

    /**
     * Adds an attribute to the class; its feature id is its position among the class's features.
     */
    public static EAttribute attribute(EClass c, String name, EClassifier type, boolean many) {
        EAttribute a = EcoreFactory.eINSTANCE.createEAttribute();
        a.setName(name);
        a.setEType(type);
        // -1 is EMF's unbounded upper bound and makes the attribute a list; 1 makes it
        // single-valued.
        a.setUpperBound(many ? -1 : 1);
        // Not unique, so a many-valued attribute keeps duplicates; allowedReferences may list the
        // same element kind twice.
        a.setUnique(false);
        // Appending gives the attribute the next feature id in call order, which is why the order
        // of the static block decides the ids the Properties sections depend on.
        c.getEStructuralFeatures().add(a);
        return a;
    }

    /**
     * Adds a reference to the class; its feature id is its position among the class's features.
     */
    public static EReference reference(EClass c, String name, EClass type, boolean many, boolean containment) {
        EReference r = EcoreFactory.eINSTANCE.createEReference();
        r.setName(name);
        r.setEType(type);
        r.setUpperBound(many ? -1 : 1);
        // Uniqueness stays at EMF's default of true, so unlike attribute lists, a many-valued
        // reference holds each object at most once. With containment set, the referenced object is
        // owned here and leaves any former container.
        r.setContainment(containment);
        c.getEStructuralFeatures().add(r);
        return r;
    }
}
