/*
 * A getter and setter for the Python type of a property.
 */
package de.vw.exam.shared.ws1.anyeditor;

import de.vw.exam.shared.ws1.basetypes.PythonType;

/**
 * Properties that hold a Python type.
 */
public interface WithPythonTypeTO {

    PythonType getPyType();

    void setPyType(PythonType pyType);
}
