/*
 * Configures CheckedElementSelectionDialog for placeholders: a fixed title, the placeholder
 * element kind as the only allowed kind, and single or multiple choice as the caller passes.
 */
package de.vw.exam.client.common.ui.dialog;

import de.vw.exam.shared.ws1.basetypes.ElementKind;

/**
 * Lets the user choose placeholders from the model; {@code launch} returns null on cancel and an empty list to clear.
 */
public class PlaceholderSelectionDialog extends CheckedElementSelectionDialog {

    /**
     * @param multi whether several placeholders may be chosen
     */
    public PlaceholderSelectionDialog(boolean multi) {
        super("Select Placeholders", ElementKind.PLACEHOLDER.getSingleton(), multi);
    }
}
