/*
 * Holds a tag value as three features of the TAG_VALUE meta class: the tag definition it belongs
 * to, its text with references, and whether it may be edited. Each accessor reads or writes its
 * feature by name through the TOImpl base class.
 */
package de.vw.exam.shared.ws1.properties.impl;

import de.vw.exam.shared.ws1.properties.TagDefTO;
import de.vw.exam.shared.ws1.types.ExpandedReferencingStringTO;
import de.vw.exam.shared.ws1.base.impl.TOImpl;
import de.vw.exam.shared.ws1.properties.TagValueTO;
import de.vw.exam.shared.ws1.properties.PropertiesMeta;

/**
 * A tag value.
 */
public class TagValueTOImpl extends TOImpl implements TagValueTO {

    public TagValueTOImpl() {
        super(PropertiesMeta.TAG_VALUE);
    }

    @Override
    public TagDefTO getTagDef() {
        // If something other than a TagDefTO was stored under this name, the cast throws a
        // ClassCastException.
        return (TagDefTO) get("tagDef");
    }

    @Override
    public void setTagDef(TagDefTO tagDef) {
        set("tagDef", tagDef);
    }

    @Override
    public ExpandedReferencingStringTO getValue() {
        return (ExpandedReferencingStringTO) get("value");
    }

    @Override
    public void setValue(ExpandedReferencingStringTO value) {
        set("value", value);
    }

    @Override
    public boolean isWritable() {
        return is("writable");
    }

    @Override
    public void setWritable(boolean writable) {
        set("writable", writable);
    }
}
