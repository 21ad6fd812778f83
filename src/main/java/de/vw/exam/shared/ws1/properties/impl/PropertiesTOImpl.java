/*
 * Implements the id and writable features that every properties class inherits. It also nests the
 * three list-shaped properties classes, each of which only chooses its EClass and exposes one list
 * feature by name. The abstract base cannot be created directly. Every subclass must pass an
 * EClass whose supertype is PROPERTIES so that id and writable exist.
 */
package de.vw.exam.shared.ws1.properties.impl;

import de.vw.exam.shared.ws1.base.OperationTO;
import de.vw.exam.shared.ws1.base.impl.TOImpl;
import de.vw.exam.shared.ws1.properties.ClassAttributeDetailsTO;
import de.vw.exam.shared.ws1.properties.ClassAttributesPropertiesTO;
import de.vw.exam.shared.ws1.properties.ClassOperationsPropertiesTO;
import de.vw.exam.shared.ws1.properties.PropertiesMeta;
import de.vw.exam.shared.ws1.properties.PropertiesTO;
import de.vw.exam.shared.ws1.properties.RelationPropertiesCTO;
import de.vw.exam.shared.ws1.properties.RelationTO;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;

/**
 * The features all properties share; the nested classes are the member lists and relations of an element.
 */
public abstract class PropertiesTOImpl extends TOImpl implements PropertiesTO {

    /**
     * Protected so that only subclasses, which pick their own EClass, can call it.
     */
    protected PropertiesTOImpl(EClass eClass) {
        super(eClass);
    }

    @Override
    public String getId() {
        return (String) get("id");
    }

    @Override
    public void setId(String id) {
        set("id", id);
    }

    @Override
    public boolean isWritable() {
        return is("writable");
    }

    @Override
    public void setWritable(boolean writable) {
        set("writable", writable);
    }

    /** The attributes of a class. */
    public static class ClassAttributes extends PropertiesTOImpl implements ClassAttributesPropertiesTO {
        public ClassAttributes() {
            super(PropertiesMeta.CLASS_ATTRIBUTES);
        }

        @Override
        @SuppressWarnings("unchecked")
        public EList<ClassAttributeDetailsTO> getAttributes() {
            // attributes is registered as a list of MODEL_ELEMENT, so the cast to
            // ClassAttributeDetailsTO relies on callers adding only such objects.
            return (EList<ClassAttributeDetailsTO>) get("attributes");
        }
    }

    /** The operations of a class. */
    public static class ClassOperations extends PropertiesTOImpl implements ClassOperationsPropertiesTO {
        public ClassOperations() {
            super(PropertiesMeta.CLASS_OPERATIONS);
        }

        @Override
        @SuppressWarnings("unchecked")
        public EList<OperationTO> getOperations() {
            // The same holds for operations, whose entries are cast to OperationTO.
            return (EList<OperationTO>) get("operations");
        }
    }

    /** The relations of an element. */
    public static class Relations extends PropertiesTOImpl implements RelationPropertiesCTO {
        public Relations() {
            super(PropertiesMeta.RELATION_PROPERTIES);
        }

        @Override
        @SuppressWarnings("unchecked")
        public EList<RelationTO> getRelations() {
            // Entries are RelationTO objects, matching the RELATION type that the relations
            // feature is registered with.
            return (EList<RelationTO>) get("relations");
        }
    }
}
