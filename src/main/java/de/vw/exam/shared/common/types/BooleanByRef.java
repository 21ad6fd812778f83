/*
 * A mutable box for one boolean, through which a called method can pass a flag back to its caller
 * with set and toBoolean.
 */
package de.vw.exam.shared.common.types;

/**
 * A boolean that a method may change for its caller.
 */
public class BooleanByRef {

    private boolean value;

    public BooleanByRef(boolean value) {
        this.value = value;
    }

    public boolean toBoolean() {
        return value;
    }

    public void set(boolean value) {
        this.value = value;
    }
}
