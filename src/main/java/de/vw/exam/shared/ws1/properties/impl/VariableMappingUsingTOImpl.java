/*
 * Holds a variable mapping's name and its qualified name as the features "name" and "fullname" of
 * the VARIABLE_MAPPING_USING meta class. Each accessor reads or writes its feature by name through
 * TOImpl.
 */
package de.vw.exam.shared.ws1.properties.impl;

import de.vw.exam.shared.ws1.types.FullnameTO;
import de.vw.exam.shared.ws1.types.NameTO;
import de.vw.exam.shared.ws1.base.impl.TOImpl;
import de.vw.exam.shared.ws1.properties.VariableMappingUsingTO;
import de.vw.exam.shared.ws1.properties.PropertiesMeta;

/**
 * A variable mapping using an element.
 */
public class VariableMappingUsingTOImpl extends TOImpl implements VariableMappingUsingTO {

    public VariableMappingUsingTOImpl() {
        super(PropertiesMeta.VARIABLE_MAPPING_USING);
    }

    @Override
    public NameTO getName() {
        return (NameTO) get("name");
    }

    @Override
    public void setName(NameTO name) {
        set("name", name);
    }

    @Override
    public FullnameTO getFullname() {
        // A stored value that is not a FullnameTO makes this cast throw.
        return (FullnameTO) get("fullname");
    }

    @Override
    public void setFullname(FullnameTO fullname) {
        set("fullname", fullname);
    }}
