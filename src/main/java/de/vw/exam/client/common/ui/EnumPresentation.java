/*
 * Maps EMF enum literals to their UI labels and icons and back; since the label is the literal
 * string, getEnumLiteral finds a constant by comparing labels.
 */
package de.vw.exam.client.common.ui;

import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import org.eclipse.emf.common.util.Enumerator;

/**
 * How enum literals are presented: their label is the literal, their icon is named after the literal.
 */
public final class EnumPresentation {

    private EnumPresentation() {
    }

    /**
     * @param literal an enum literal, or null
     * @return its label, or null for null
     */
    public static String getLabel(Enumerator literal) {
        return literal == null ? null : literal.getLiteral();
    }

    /**
     * @param kind an element kind, or null
     * @return its icon, or null for null
     */
    public static ExamImageDescriptor getIcon(ElementKind kind) {
        // The icon descriptor is built from the literal string, a new descriptor on every call.
        return kind == null ? null : new ExamImageDescriptor(kind.getLiteral());
    }

    /**
     * The inverse of {@link #getLabel(Enumerator)}.
     *
     * @param type the enum
     * @param label a label
     * @return the literal with that label, or null
     */
    public static <E extends Enum<E> & Enumerator> E getEnumLiteral(Class<E> type, String label) {
        // Scans all constants; the first whose literal equals the label wins, and a null or
        // unknown label gives null.
        for (E literal : type.getEnumConstants()) {
            if (literal.getLiteral().equals(label)) {
                return literal;
            }
        }
        return null;
    }
}
