/*
 * Implements the bare object reference with the two features id and type of BaseMeta.OBJECT, which
 * are read and written by name through TOImpl.
 */
package de.vw.exam.shared.ws1.base.impl;

import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.base.ObjectTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

/**
 * An object.
 */
public class ObjectTOImpl extends TOImpl implements ObjectTO {

    public ObjectTOImpl() {
        super(BaseMeta.OBJECT);
    }

    @Override
    public String getId() {
        return (String) get("id");
    }

    @Override
    public void setId(String id) {
        set("id", id);
    }

    @Override
    public ElementKind getType() {
        // The feature must hold an ElementKind or null, or the cast throws.
        return (ElementKind) get("type");
    }

    @Override
    public void setType(ElementKind type) {
        set("type", type);
    }
}
