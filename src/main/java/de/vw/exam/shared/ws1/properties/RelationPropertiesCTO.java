/*
 * Lists an element's relations as RelationTO entries, each grouping the related elements of one
 * kind.
 */
package de.vw.exam.shared.ws1.properties;

import org.eclipse.emf.common.util.EList;

/**
 * The relations of a model element, one entry per relation kind and direction.
 */
public interface RelationPropertiesCTO extends PropertiesTO {

    EList<RelationTO> getRelations();
}
