/*
 * Base of all properties objects: the id of the element they describe, and whether the user may
 * edit them.
 */
package de.vw.exam.shared.ws1.properties;

import org.eclipse.emf.ecore.EObject;

/**
 * The properties of a model element, as the server loads them for the Properties view.
 */
public interface PropertiesTO extends EObject {

    String getId();

    void setId(String id);

    boolean isWritable();

    void setWritable(boolean writable);
}
