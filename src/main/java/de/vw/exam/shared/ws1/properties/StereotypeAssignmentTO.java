/*
 * Links an element to one stereotype, exposed as a StereoTO browser element.
 */
package de.vw.exam.shared.ws1.properties;

import org.eclipse.emf.ecore.EObject;

/**
 * The assignment of a stereotype to an element.
 */
public interface StereotypeAssignmentTO extends EObject {

    StereoTO getStereotype();

    void setStereotype(StereoTO stereotype);
}
