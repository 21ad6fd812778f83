/*
 * Configures CheckedElementSelectionDialog for reference tag values: a fixed title, multiple
 * choice always on, and the selectable element kinds limited to those the caller passes.
 */
package de.vw.exam.client.common.ui.dialog;

import de.vw.exam.shared.ws1.basetypes.ElementKind;

import java.util.Collection;

/**
 * Lets the user choose the elements a references tag value refers to; {@code launch} returns null on cancel and an
 * empty list to clear.
 */
public class TagValueRefsSelectionDialog extends CheckedElementSelectionDialog {

    /**
     * @param allowed the kinds the referenced elements may have
     */
    public TagValueRefsSelectionDialog(Collection<ElementKind> allowed) {
        super("Select References", allowed, true);
    }
}
