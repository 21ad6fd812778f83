/*
 * Tests whether an element id counts as missing.
 */
package de.vw.exam.shared.ws1.basetypes.devel;

/**
 * Helpers for element ids.
 */
public final class IdUtil {

    private IdUtil() {
    }

    /**
     * @param id an element id
     * @return true for a missing id: null, empty or the text "null"
     */
    public static boolean isNull(String id) {
        // The null test short-circuits before isEmpty is called.
        return id == null || id.isEmpty() || "null".equals(id);
    }
}
