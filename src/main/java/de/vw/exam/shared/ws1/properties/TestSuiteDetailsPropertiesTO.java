/*
 * Extends element details with the test suite's list of meta data items.
 */
package de.vw.exam.shared.ws1.properties;

import org.eclipse.emf.common.util.EList;

/**
 * The details of a test suite.
 */
public interface TestSuiteDetailsPropertiesTO extends DetailsPropertiesTO {

    EList<TSMetaDataItemTO> getMetadata();
}
