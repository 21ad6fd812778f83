/*
 * A three-valued flag for EMF, where NULL, with the literal 'default', means no explicit choice.
 * getValue is the ordinal, so the declaration order fixes TRUE at 0, FALSE at 1 and NULL at 2, and
 * reordering changes these values.
 */
package de.vw.exam.shared.ws1.basetypes;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * A boolean that may also be left open (NULL), so that the default applies.
 */
public enum BooleanOrNull implements Enumerator {
    TRUE("true"), FALSE("false"), NULL("default");

    /** All literals in declaration order. */
    public static final List<BooleanOrNull> VALUES = Collections.unmodifiableList(Arrays.asList(values()));

    private final String literal;

    private BooleanOrNull(String literal) {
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
