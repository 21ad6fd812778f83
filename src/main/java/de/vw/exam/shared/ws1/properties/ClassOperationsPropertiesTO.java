/*
 * Properties holding a class's operations as an ordered list of operation transfer objects.
 */
package de.vw.exam.shared.ws1.properties;

import de.vw.exam.shared.ws1.base.OperationTO;

import org.eclipse.emf.common.util.EList;

/**
 * The operations of a class, in their order.
 */
public interface ClassOperationsPropertiesTO extends PropertiesTO {

    EList<OperationTO> getOperations();
}
