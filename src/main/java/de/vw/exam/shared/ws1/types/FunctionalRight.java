/*
 * Lists the rights as an EMF Enumerator, whose name is the Java constant name and whose literal is
 * a readable label.
 */
package de.vw.exam.shared.ws1.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The functional rights a user may hold; the client offers a function only to a user with its right.
 */
public enum FunctionalRight implements Enumerator {
    PROPERTIES_OTHER("Edit other properties"), EDIT_RELATIONS("Edit relations"), NAVIGATE_IN_BROWSER("Navigate in the model browser");

    /** All literals in declaration order. */
    public static final List<FunctionalRight> VALUES = Collections.unmodifiableList(Arrays.asList(values()));

    private final String literal;

    private FunctionalRight(String literal) {
        this.literal = literal;
    }

    @Override
    public int getValue() {
        // The value is the ordinal, so reordering the constants changes each right's number:
        // PROPERTIES_OTHER is 0, EDIT_RELATIONS is 1 and NAVIGATE_IN_BROWSER is 2.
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
