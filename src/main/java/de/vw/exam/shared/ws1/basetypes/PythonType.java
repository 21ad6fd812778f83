/*
 * Maps types to Python type names for EMF. The literal is the Python spelling, such as 'str' or
 * 'Enum', and the value is the ordinal, so BOOL is 0 and ID is 5.
 */
package de.vw.exam.shared.ws1.basetypes;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The Python types of typed elements.
 */
public enum PythonType implements Enumerator {
    BOOL("bool"), INT("int"), FLOAT("float"), STR("str"), ENUM("Enum"), ID("ID");

    /** All literals in declaration order. */
    public static final List<PythonType> VALUES = Collections.unmodifiableList(Arrays.asList(values()));

    private final String literal;

    private PythonType(String literal) {
        this.literal = literal;
    }

    @Override
    public int getValue() {
        return ordinal();
    }

    @Override
    public String getName() {
        return name();
    }

    @Override
    public String getLiteral() {
        return literal;
    }
}
