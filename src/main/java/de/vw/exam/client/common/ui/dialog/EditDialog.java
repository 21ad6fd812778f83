/*
 * A template for tray dialogs: createDialogArea calls createDialogContents and then
 * loadIndividualSettings, getInitialSize takes the larger of the computed and the default size in
 * each direction, and close saves the settings first.
 */
package de.vw.exam.client.common.ui.dialog;

import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

/**
 * A dialog over the active shell whose subclasses fill the dialog area, give its least initial size and keep their
 * own settings: loaded once the contents exist, saved when the dialog closes.
 */
public abstract class EditDialog extends TrayDialog {

    public EditDialog() {
        // Display.getCurrent() is null off the UI thread, so instances must be created there.
        super(Display.getCurrent().getActiveShell());
    }

    protected abstract void saveIndividualSettings();

    protected abstract void loadIndividualSettings();

    /**
     * @return what the dialog yields once closed
     */
    protected abstract Object returnObjectAfterClose();

    /**
     * Creates the controls; the shell exists then.
     */
    protected abstract void createDialogContents(Composite dialogAreaComposite);

    protected abstract int getDefaultWidth();

    protected abstract int getDefaultHeight();

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        createDialogContents(area);
        loadIndividualSettings();
        return area;
    }

    @Override
    protected Point getInitialSize() {
        Point needed = super.getInitialSize();
        // Computed 300x500 with defaults 400x300 gives 400x500.
        return new Point(Math.max(needed.x, getDefaultWidth()), Math.max(needed.y, getDefaultHeight()));
    }

    @Override
    public boolean close() {
        // Settings are saved only while the shell exists, so only when the controls were created,
        // and a second close does not save again.
        if (getShell() != null) {
            saveIndividualSettings();
        }
        return super.close();
    }
}
