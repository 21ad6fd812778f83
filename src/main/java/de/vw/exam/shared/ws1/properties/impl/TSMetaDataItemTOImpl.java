/*
 * Stores a meta data key and value as two string features of TS_META_DATA_ITEM, and reads each
 * back with a cast.
 */
package de.vw.exam.shared.ws1.properties.impl;

import de.vw.exam.shared.ws1.base.impl.TOImpl;
import de.vw.exam.shared.ws1.properties.TSMetaDataItemTO;
import de.vw.exam.shared.ws1.properties.PropertiesMeta;

/**
 * An item of a test suite's meta data.
 */
public class TSMetaDataItemTOImpl extends TOImpl implements TSMetaDataItemTO {

    public TSMetaDataItemTOImpl() {
        super(PropertiesMeta.TS_META_DATA_ITEM);
    }

    @Override
    public String getKey() {
        // Nothing in this class checks the key or the value before storing it.
        return (String) get("key");
    }

    @Override
    public void setKey(String key) {
        set("key", key);
    }

    @Override
    public String getValue() {
        return (String) get("value");
    }

    @Override
    public void setValue(String value) {
        set("value", value);
    }}
