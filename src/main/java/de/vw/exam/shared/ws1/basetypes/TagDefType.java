/*
 * Enumerates the value types of tag definitions through EMF's Enumerator interface, pairing each
 * constant's name with a display literal that getLiteral returns.
 */
package de.vw.exam.shared.ws1.basetypes;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The value types of tag definitions.
 */
public enum TagDefType implements Enumerator {
    BOOL("Boolean"), ENUM("Enumeration"), REFERENCES("References"), RICH_TEXT("Rich Text"), STRING("String");

    /** All literals in declaration order. */
    public static final List<TagDefType> VALUES = Collections.unmodifiableList(Arrays.asList(values()));

    private final String literal;

    private TagDefType(String literal) {
        this.literal = literal;
    }

    @Override
    public int getValue() {
        // The value is the ordinal, so inserting or reordering constants renumbers every constant
        // after the change.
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
