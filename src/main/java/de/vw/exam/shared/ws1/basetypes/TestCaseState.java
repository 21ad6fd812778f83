/*
 * Enumerates the specification stages of a test case through EMF's Enumerator interface, pairing
 * each constant with a lower-case display literal; VALUES lists them in declaration order.
 */
package de.vw.exam.shared.ws1.basetypes;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The specification state of a test case.
 */
public enum TestCaseState implements Enumerator {
    NOT_YET_SPECIFIED("not yet specified"), SPECIFIED("specified"), IMPLEMENTED("implemented"), RELEASED("released");

    /** All literals in declaration order. */
    public static final List<TestCaseState> VALUES = Collections.unmodifiableList(Arrays.asList(values()));

    private final String literal;

    private TestCaseState(String literal) {
        this.literal = literal;
    }

    @Override
    public int getValue() {
        // Values are ordinals, so the constant order, from not yet specified to released, fixes
        // the numbers.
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
