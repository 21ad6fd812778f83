// Stand-in for the help UI (org.eclipse.help.ui cannot be had): shows the requested help in a plain dialog.
package de.vw.exam.stubs.help;

import org.eclipse.help.IContext;
import org.eclipse.help.IContext2;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.help.AbstractHelpUI;

/**
 * The workbench's help UI: shows the text of a help context, which {@link StandInContextProvider} makes the context
 * id, or a help resource's name, in a dialog that does not block its caller.
 */
public class StandInHelpUI extends AbstractHelpUI {

    @Override
    public void displayHelp() {
        show("Help", "Help contents");
    }

    @Override
    public void displayContext(IContext context, int x, int y) {
        String title = context instanceof IContext2 c ? c.getTitle() : null;
        show(title == null ? "Help" : title, context.getText());
    }

    @Override
    public void displayHelpResource(String href) {
        show("Help", href);
    }

    @Override
    public boolean isContextHelpDisplayed() {
        // This is always false in this stub, whereas Eclipse's help UI reports whether its context
        // help is open.
        return false;
    }

    private static void show(String title, String text) {
        MessageDialog dialog = new MessageDialog(Display.getCurrent().getActiveShell(), title, null, text,
                MessageDialog.INFORMATION, 0, "OK");
        dialog.setBlockOnOpen(false);
        dialog.open();
    }
}
