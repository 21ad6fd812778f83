/*
 * Gives every transfer object name-based access to the features of a dynamic EMF object. get and
 * set look up the feature by name in the object's EClass, and is unboxes a boolean value.
 */
package de.vw.exam.shared.ws1.base.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * Base of all transfer object implementations: the values live in the features of the object's EClass, so every
 * change notifies the object's adapters with its feature.
 */
public class TOImpl extends DynamicEObjectImpl {

    protected TOImpl(EClass eClass) {
        super(eClass);
    }

    /**
     * @param feature the name of a feature of this object's EClass
     * @return its value
     */
    protected Object get(String feature) {
        // The lookup by name includes inherited features, but an unknown name finds no feature, so
        // callers must use names that this object's EClass defines.
        return eGet(eClass().getEStructuralFeature(feature));
    }

    /**
     * @param feature the name of a feature of this object's EClass
     * @param value its new value
     */
    protected void set(String feature, Object value) {
        eSet(eClass().getEStructuralFeature(feature), value);
    }

    /**
     * @return the value of a boolean feature
     */
    protected boolean is(String feature) {
        // The cast unboxes, so a null value throws NullPointerException and a non-Boolean value
        // throws ClassCastException.
        return (Boolean) get(feature);
    }
}
