/*
 * A static helper that decides whether two transfer objects denote the same element by their ids,
 * not by reference or by any other field.
 */
package de.vw.exam.client.common.core.comparer;

import de.vw.exam.shared.ws1.base.ModelElementTO;

import java.util.Objects;

/**
 * Compares transfer objects by id.
 */
public final class TOIDComparer {

    private TOIDComparer() {
    }

    /**
     * @return true if both are null or both have the same id
     */
    public static boolean idEquals(ModelElementTO a, ModelElementTO b) {
        if (a == null || b == null) {
            // With one argument null this gives false, and with both null it gives true.
            return a == b;
        }
        // Two objects whose ids are both null also count as equal.
        return Objects.equals(a.getId(), b.getId());
    }
}
