/*
 * A getter and setter for a default value kept as a string.
 */
package de.vw.exam.shared.ws1.anyeditor;

/**
 * Properties that hold a default value.
 */
public interface WithDefaultValueTO {

    String getDefaultValue();

    void setDefaultValue(String defaultValue);
}
