/*
 * Declares an object's general properties as getter and setter pairs. Unlike ModelElementTO, the
 * name here is a plain String, and a writable flag takes the place of visibility.
 */
package de.vw.exam.shared.ws1.base;

import de.vw.exam.shared.ws1.basetypes.ElementKind;

import org.eclipse.emf.ecore.EObject;

/**
 * The general properties of an object: id, type and plain name.
 */
public interface OPObjectPropertiesTO extends EObject {

    String getId();

    void setId(String id);

    ElementKind getType();

    void setType(ElementKind type);

    String getName();

    void setName(String name);

    boolean isWritable();

    void setWritable(boolean writable);
}
