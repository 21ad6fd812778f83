/*
 * Flattens a text into one string by walking its fragments in order. A plain fragment contributes
 * its display text, and a reference contributes a {{KIND:id|name}} block. REFERENCE matches such
 * blocks when the string is read back.
 */
package de.vw.exam.shared.ws1.types.devel;

import de.vw.exam.shared.ws1.types.ExpandedReferencingStringTO;
import de.vw.exam.shared.ws1.types.TextFragmentTO;
import de.vw.exam.shared.ws1.types.TextReferenceTO;

import java.util.regex.Pattern;

/**
 * The database form of texts with references: plain text, in which each reference stands as
 * <code>{{KIND:id|name}}</code>.
 */
public final class NameUtil {

    /** A reference in a database text; group 1 is the element kind, 2 the id, 3 the name. */
    public static final Pattern REFERENCE = Pattern.compile("\\{\\{([A-Z_]+):([^|}]*)\\|(.*?)\\}\\}");

    private NameUtil() {
    }

    /**
     * @param text a text with references, or null
     * @return its database form, or null for null
     */
    public static String getDatabaseText(ExpandedReferencingStringTO text) {
        if (text == null) {
            return null;
        }
        // An empty fragment list gives the empty string, not null.
        StringBuilder sb = new StringBuilder();
        for (TextFragmentTO f : text.getFragments()) {
            if (f instanceof TextReferenceTO) {
                // The cast selects the overload for a single reference.
                sb.append(getDatabaseText((TextReferenceTO) f));
            } else {
                sb.append(f.getDisplayText());
            }
        }
        return sb.toString();
    }

    /**
     * @return the database form of one reference
     */
    public static String getDatabaseText(TextReferenceTO reference) {
        // A reference with id lit.red, a kind named ENUM_LITERAL and display text RED gives
        // {{ENUM_LITERAL:lit.red|RED}}, which REFERENCE splits back into those three groups.
        return "{{" + reference.getType().getName() + ":" + reference.getId() + "|" + reference.getDisplayText() + "}}";
    }
}
