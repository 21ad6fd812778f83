/*
 * Stores the referenced element under the feature name registered for DOMAIN_RELATION_ITEM and
 * casts it back on read.
 */
package de.vw.exam.shared.ws1.properties.impl;

import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.base.impl.TOImpl;
import de.vw.exam.shared.ws1.properties.DomainRelationItemTO;
import de.vw.exam.shared.ws1.properties.PropertiesMeta;

/**
 * An entry of a relation between model domains.
 */
public class DomainRelationItemTOImpl extends TOImpl implements DomainRelationItemTO {

    public DomainRelationItemTOImpl() {
        super(PropertiesMeta.DOMAIN_RELATION_ITEM);
    }

    @Override
    public ModelElementTO getReferenced() {
        // The cast holds because the setter accepts only ModelElementTO and the feature is typed
        // MODEL_ELEMENT.
        return (ModelElementTO) get("referenced");
    }

    @Override
    public void setReferenced(ModelElementTO referenced) {
        set("referenced", referenced);
    }}
