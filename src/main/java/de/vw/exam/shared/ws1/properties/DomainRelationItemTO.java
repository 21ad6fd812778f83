/*
 * Wraps the single model element that a relation between model domains points to, with a getter
 * and a setter.
 */
package de.vw.exam.shared.ws1.properties;

import de.vw.exam.shared.ws1.base.ModelElementTO;

import org.eclipse.emf.ecore.EObject;

/**
 * An entry of a relation between model domains: the element it refers to.
 */
public interface DomainRelationItemTO extends EObject {

    ModelElementTO getReferenced();

    void setReferenced(ModelElementTO referenced);
}
