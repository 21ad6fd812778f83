/*
 * Grades test case risk as an EMF enumerator, from LATENT with value 0 up to HIGH with value 3.
 * Values are ordinals, so comparing getValue follows the order of risk, and the literals are the
 * lower-case names.
 */
package de.vw.exam.shared.ws1.basetypes;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The evaluated risk of a test case.
 */
public enum RiskEvaluation implements Enumerator {
    LATENT("latent"), LOW("low"), MEDIUM("medium"), HIGH("high");

    /** All literals in declaration order. */
    public static final List<RiskEvaluation> VALUES = Collections.unmodifiableList(Arrays.asList(values()));

    private final String literal;

    private RiskEvaluation(String literal) {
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
