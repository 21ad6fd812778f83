/*
 * Holds the name of one operation argument as a NameTO.
 */
package de.vw.exam.shared.ws1.properties;

import de.vw.exam.shared.ws1.types.NameTO;

import org.eclipse.emf.ecore.EObject;

/**
 * An argument of an operation.
 */
public interface OperationArgumentPropertiesTO extends EObject {

    NameTO getName();

    void setName(NameTO name);
}
