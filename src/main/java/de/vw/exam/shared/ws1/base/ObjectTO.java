package de.vw.exam.shared.ws1.base;

import de.vw.exam.shared.ws1.basetypes.ElementKind;

import org.eclipse.emf.ecore.EObject;

/**
 * An object: a reference to something of a kind, by id.
 */
public interface ObjectTO extends EObject {

    /**
     * Declares only the id and the kind of the referenced element, each readable and settable.
     */
    String getId();

    void setId(String id);

    ElementKind getType();

    void setType(ElementKind type);
}
