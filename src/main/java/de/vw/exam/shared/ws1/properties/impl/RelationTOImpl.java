/*
 * Stores a relation kind, a direction flag and the related objects in the RELATION features, which
 * are read back by name with casts.
 */
package de.vw.exam.shared.ws1.properties.impl;

import de.vw.exam.shared.ws1.basetypes.RelationshipKind;
import de.vw.exam.shared.ws1.base.impl.TOImpl;
import de.vw.exam.shared.ws1.properties.RelationTO;
import de.vw.exam.shared.ws1.properties.PropertiesMeta;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The elements related by one kind in one direction.
 */
public class RelationTOImpl extends TOImpl implements RelationTO {

    public RelationTOImpl() {
        super(PropertiesMeta.RELATION);
    }

    @Override
    public RelationshipKind getRelation() {
        return (RelationshipKind) get("relation");
    }

    @Override
    public void setRelation(RelationshipKind relation) {
        set("relation", relation);
    }

    @Override
    public boolean isIncoming() {
        // A single boolean gives the direction, so one RelationTOImpl never mixes incoming and
        // outgoing entries.
        return is("incoming");
    }

    @Override
    public void setIncoming(boolean incoming) {
        set("incoming", incoming);
    }

    @Override
    @SuppressWarnings("unchecked")
    public EList<EObject> getReferenced() {
        // The list is typed EObject to match the feature's EOBJECT type, so it may hold objects
        // other than model elements.
        return (EList<EObject>) get("referenced");
    }
}
