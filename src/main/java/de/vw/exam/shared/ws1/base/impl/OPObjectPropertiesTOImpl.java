/*
 * Implements object properties as accessors over the features of BaseMeta.OP_OBJECT_PROPERTIES.
 * Each getter casts the value of the feature of the same name, and each setter stores it through
 * TOImpl.set, so changes notify the object's adapters.
 */
package de.vw.exam.shared.ws1.base.impl;

import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.base.OPObjectPropertiesTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

/**
 * The general properties of an object.
 */
public class OPObjectPropertiesTOImpl extends TOImpl implements OPObjectPropertiesTO {

    public OPObjectPropertiesTOImpl() {
        super(BaseMeta.OP_OBJECT_PROPERTIES);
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
        return (ElementKind) get("type");
    }

    @Override
    public void setType(ElementKind type) {
        set("type", type);
    }

    @Override
    public String getName() {
        // A plain String here, unlike the NameTO of model elements.
        return (String) get("name");
    }

    @Override
    public void setName(String name) {
        set("name", name);
    }

    @Override
    public boolean isWritable() {
        // Unboxes the stored Boolean through TOImpl.is, so 'writable' must not be null.
        return is("writable");
    }

    @Override
    public void setWritable(boolean writable) {
        set("writable", writable);
    }
}
