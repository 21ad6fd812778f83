/*
 * Lists the element kinds as an EMF enumerator whose value is the ordinal and whose literal is
 * derived from the constant name. It also hands out new sets of kinds.
 */
package de.vw.exam.shared.ws1.basetypes;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The kinds of model elements. The literal is the kind's name in camel case, e.g. "TestCase".
 */
public enum ElementKind implements Enumerator {
    PACKAGE, PLACEHOLDER, ENUMERATION, ENUM_LITERAL, ATTRIBUTE, OPERATION, TAG_DEFINITION, STEREOTYPE,
    IMPLEMENTATION_CLASS, INTERFACE, SCRIPT, SHORT_NAME, EVENT, MAPPING_CLASS, PARAMETER_CLASS,
    PARAMETER_TABLE, PARAMETER_SET, SYNCHRONIZATION_CONFIGURATION, SYSTEM_CONFIGURATION, TEST_SUITE,
    CLASSIFICATION_DIMENSION, CLASSIFICATION_VALUE, TEST_LOGIC, LIBRARY, ADMIN_CASE, LEGACY_ADMIN_CASE,
    TEST_ACTIVITY, LEGACY_TEST_CASE, TEST_CASE, TEST_SEQUENCE;

    /** All kinds in declaration order. */
    public static final List<ElementKind> VALUES = Collections.unmodifiableList(Arrays.asList(values()));

    private final String literal;

    {
        StringBuilder b = new StringBuilder();
        for (String w : name().split("_")) {
            b.append(w.charAt(0)).append(w.substring(1).toLowerCase());
        }
        literal = b.toString();
    }

    @Override
    public int getValue() {
        // The ordinal, so inserting a constant shifts the value of every later kind.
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

    /**
     * @return a new set holding only this kind
     */
    public Set<ElementKind> getSingleton() {
        // EnumSet.of builds a new mutable set on each call, so callers may add kinds to it.
        return EnumSet.of(this);
    }

    /**
     * @return the enumerator class of the element kinds
     */
    public static EnumeratorClass getEnumeratorClass() {
        // Returns a new instance on each call; the class holds no state.
        return new EnumeratorClass();
    }

    /**
     * Creates sets of element kinds.
     */
    public static final class EnumeratorClass {
        /**
         * @return a new empty set of element kinds
         */
        public EnumSet<ElementKind> noneOf() {
            return EnumSet.noneOf(ElementKind.class);
        }
    }
}
