/*
 * An immutable pair of public final fields with no equals or hashCode, so two pairs compare by
 * identity.
 */
package de.vw.exam.shared.common.util.datatypes;

/**
 * Two values.
 *
 * @param <T1> the type of the first value
 * @param <T2> the type of the second value
 */
public class Pair<T1, T2> {

    public final T1 t1;

    public final T2 t2;

    public Pair(T1 t1, T2 t2) {
        this.t1 = t1;
        this.t2 = t2;
    }
}
