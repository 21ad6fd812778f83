/*
 * Lists relation kinds as an EMF enumerator with ordinal values. The literal is a display label
 * that need not match the constant: INHERITANCE reads 'generalization' and
 * CLASSIFICATION_ASSIGNMENT reads 'classification'.
 */
package de.vw.exam.shared.ws1.basetypes;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The kinds of relations between model elements; the literal is the relation's label.
 */
public enum RelationshipKind implements Enumerator {
    /**
     * A literal may contain a space, as 'system configuration' does, so literals are labels rather
     * than identifiers.
     */
    CALL("call"), CLASSIFICATION_ASSIGNMENT("classification"), DEPENDENCY("dependency"), IMPLEMENTATION("implementation"), INHERITANCE("generalization"), PARAMETERIZATION("parameterization"), SYS_CONFIG_ASSIGNMENT("system configuration");

    /** All literals in declaration order. */
    public static final List<RelationshipKind> VALUES = Collections.unmodifiableList(Arrays.asList(values()));

    private final String literal;

    private RelationshipKind(String literal) {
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
