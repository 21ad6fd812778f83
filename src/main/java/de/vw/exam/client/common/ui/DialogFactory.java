/*
 * Builds model tree selection dialogs with their validator, multiplicity and shown kinds, and ties
 * each to the plug-in's dialog settings so its size is kept between openings.
 */
package de.vw.exam.client.common.ui;

import de.vw.exam.client.common.ui.dialog.ElementTreeSelectionDialog;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import java.util.Set;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.osgi.framework.FrameworkUtil;

/**
 * Creates the dialogs of the client.
 */
public final class DialogFactory {

    private DialogFactory() {
    }

    /**
     * @param shell the parent shell
     * @param validator checks the selection, or null to accept any
     * @param shownKinds the kinds of the elements the tree shows
     * @param multi whether several elements may be selected
     * @param persistenceKey names the dialog settings section that keeps the dialog's size
     * @return a model tree selection dialog
     */
    public static ElementTreeSelectionDialog createElementTreeSelectionDialog(Shell shell,
            ISelectionStatusValidator validator, Set<ElementKind> shownKinds, boolean multi, String persistenceKey) {
        ElementTreeSelectionDialog dialog = new ElementTreeSelectionDialog(shell, shownKinds);
        dialog.setValidator(validator);
        dialog.setAllowMultiple(multi);
        // The settings come from the workbench provider for the bundle that loaded this class, so
        // every dialog made here shares one settings store, split into sections.
        IDialogSettings settings = PlatformUI.getDialogSettingsProvider(FrameworkUtil.getBundle(DialogFactory.class))
                .getDialogSettings();
        // getOrCreateSection adds the section on first use; callers passing the same
        // persistenceKey share one remembered size, and DIALOG_PERSISTSIZE keeps the size but not
        // the location.
        dialog.setDialogBoundsSettings(DialogSettings.getOrCreateSection(settings, persistenceKey),
                Dialog.DIALOG_PERSISTSIZE);
        return dialog;
    }
}
