/*
 * Properties holding a class's attributes as a list that keeps their order.
 */
package de.vw.exam.shared.ws1.properties;

import org.eclipse.emf.common.util.EList;

/**
 * The attributes of a class, in their order.
 */
public interface ClassAttributesPropertiesTO extends PropertiesTO {

    EList<ClassAttributeDetailsTO> getAttributes();
}
