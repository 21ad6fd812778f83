/*
 * Stores the assigned stereotype in the stereotype feature of STEREOTYPE_ASSIGNMENT and returns it
 * cast to StereoTO.
 */
package de.vw.exam.shared.ws1.properties.impl;

import de.vw.exam.shared.ws1.properties.StereoTO;
import de.vw.exam.shared.ws1.base.impl.TOImpl;
import de.vw.exam.shared.ws1.properties.StereotypeAssignmentTO;
import de.vw.exam.shared.ws1.properties.PropertiesMeta;

/**
 * A stereotype assignment.
 */
public class StereotypeAssignmentTOImpl extends TOImpl implements StereotypeAssignmentTO {

    public StereotypeAssignmentTOImpl() {
        super(PropertiesMeta.STEREOTYPE_ASSIGNMENT);
    }

    @Override
    public StereoTO getStereotype() {
        // The feature is typed MODEL_ELEMENT. The setter admits only StereoTO, which keeps this
        // cast consistent.
        return (StereoTO) get("stereotype");
    }

    @Override
    public void setStereotype(StereoTO stereotype) {
        set("stereotype", stereotype);
    }}
