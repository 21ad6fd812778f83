/*
 * Stores an operation argument's name in the name feature of OPERATION_ARGUMENT and casts it back
 * to NameTO on read.
 */
package de.vw.exam.shared.ws1.properties.impl;

import de.vw.exam.shared.ws1.types.NameTO;
import de.vw.exam.shared.ws1.base.impl.TOImpl;
import de.vw.exam.shared.ws1.properties.OperationArgumentPropertiesTO;
import de.vw.exam.shared.ws1.properties.PropertiesMeta;

/**
 * An argument of an operation.
 */
public class OperationArgumentPropertiesTOImpl extends TOImpl implements OperationArgumentPropertiesTO {

    public OperationArgumentPropertiesTOImpl() {
        // Binding to OPERATION_ARGUMENT supplies the name feature that the accessors below use.
        super(PropertiesMeta.OPERATION_ARGUMENT);
    }

    @Override
    public NameTO getName() {
        return (NameTO) get("name");
    }

    @Override
    public void setName(NameTO name) {
        set("name", name);
    }}
