/*
 * Groups the elements related by one relationship kind in one direction; incoming tells which
 * direction.
 */
package de.vw.exam.shared.ws1.properties;

import de.vw.exam.shared.ws1.basetypes.RelationshipKind;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The elements related to an element by one relation kind in one direction.
 */
public interface RelationTO extends EObject {

    RelationshipKind getRelation();

    void setRelation(RelationshipKind relation);

    boolean isIncoming();

    void setIncoming(boolean incoming);

    /**
     * Entries are plain EObjects, not only model elements.
     */
    EList<EObject> getReferenced();
}
