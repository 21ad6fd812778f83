/*
 * An EMF object that holds one resident object. Properties.loadRelations returns one whose
 * resident carries the relation properties, and BaseMeta declares that resident as contained.
 */
package de.vw.exam.shared.ws1.anyeditor;

import org.eclipse.emf.ecore.EObject;

/**
 * The context of a loaded object: the object that resides in it.
 */
public interface RefContextTO extends EObject {

    EObject getContextResident();

    void setContextResident(EObject resident);
}
