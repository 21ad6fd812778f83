/*
 * Pairs a string key with a string value, both settable, for one meta data entry of a test suite.
 */
package de.vw.exam.shared.ws1.properties;

import org.eclipse.emf.ecore.EObject;

/**
 * One key and value of a test suite's meta data.
 */
public interface TSMetaDataItemTO extends EObject {

    String getKey();

    void setKey(String key);

    String getValue();

    void setValue(String value);
}
