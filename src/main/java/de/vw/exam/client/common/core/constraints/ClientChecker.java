/*
 * Validates names that users enter. Each verdict is wrapped in a ResultModel whose description is
 * null when the name passes.
 */
package de.vw.exam.client.common.core.constraints;

import java.util.Set;
import java.util.regex.Pattern;

/**
 * Checks the names a user enters.
 */
public final class ClientChecker {

    /**
     * matches() requires the whole name to fit, so "a-b" fails even though "a" alone would match.
     */
    private static final Pattern PYTHON_IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

    /**
     * The lookup is case-sensitive: "none" passes, "None" is rejected.
     */
    private static final Set<String> PYTHON_KEYWORDS = Set.of("False", "None", "True", "and", "as",
            "assert", "async", "await", "break", "class", "continue", "def", "del", "elif", "else", "except", "finally",
            "for", "from", "global", "if", "import", "in", "is", "lambda", "nonlocal", "not", "or", "pass", "raise",
            "return", "try", "while", "with", "yield");

    private ClientChecker() {
    }

    public static ResultModel checkNameNotEmpty(String name) {
        // Null and names of only whitespace both count as empty.
        return new ResultModel(name == null || name.trim().isEmpty() ? "Name must not be empty!" : null);
    }

    /**
     * @return consistent if the name can be used as a Python identifier: letters, digits and underscores, not starting
     *         with a digit, and no keyword
     */
    public static ResultModel checkPythonConformName(String name) {
        // Only ASCII letters pass, and a null name fails here before the keyword check.
        if (name == null || !PYTHON_IDENTIFIER.matcher(name).matches()) {
            return new ResultModel("Name must consist of letters, digits and underscores and not start with a digit!");
        }
        // For example, "class" passes the pattern but is rejected here, while "_x1" passes both
        // checks.
        return new ResultModel(PYTHON_KEYWORDS.contains(name) ? "Name must not be a Python keyword!" : null);
    }
}
