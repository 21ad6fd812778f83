/*
 * Supplies the typed id action with placeholders: running it opens a placeholder selection dialog
 * and inserts references to whatever the user picks.
 */
package de.vw.exam.client.common.richtext.typedid;

import de.vw.exam.client.common.ui.dialog.PlaceholderSelectionDialog;
import de.vw.exam.shared.ws1.base.ModelElementTO;

import java.util.List;

/**
 * Inserts references to placeholders the user chooses.
 */
public class PlaceholderAction extends TypedIdAction {

    public PlaceholderAction() {
        super("Insert Placeholder...");
    }

    @Override
    protected List<ModelElementTO> selectElements() {
        // Launched with an empty list, so no placeholder starts out preselected.
        return new PlaceholderSelectionDialog(true).launch(List.of());
    }
}
