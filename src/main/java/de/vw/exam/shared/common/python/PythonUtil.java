/*
 * Hands out fresh lists of the Python types, owned by the caller and built from PythonType.VALUES,
 * with or without ENUM.
 */
package de.vw.exam.shared.common.python;

import de.vw.exam.shared.ws1.basetypes.PythonType;

import java.util.ArrayList;
import java.util.List;

/**
 * The Python types the model supports.
 */
public final class PythonUtil {

    private PythonUtil() {
    }

    /**
     * @return a new list of all supported Python types
     */
    public static List<PythonType> getSupportedPythonTypes() {
        return new ArrayList<>(PythonType.VALUES);
    }

    /**
     * @return a new list of the supported Python types but ENUM
     */
    public static List<PythonType> getSupportedPythonTypesWithoutEnum() {
        List<PythonType> types = getSupportedPythonTypes();
        // The removal works on the copy, so PythonType.VALUES stays untouched; remove(Object)
        // drops only the first ENUM entry.
        types.remove(PythonType.ENUM);
        return types;
    }
}
