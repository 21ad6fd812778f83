/*
 * An immutable check verdict: isConsistent simply reports whether the single description field is
 * null.
 */
package de.vw.exam.client.common.core.constraints;

/**
 * The result of a check: consistent, or not with a description of the fault.
 */
public class ResultModel {

    private final String description;

    /**
     * @param description the fault, or null if the checked value is consistent
     */
    public ResultModel(String description) {
        this.description = description;
    }

    public boolean isConsistent() {
        return description == null;
    }

    public String getDescription() {
        return description;
    }
}
