/*
 * A menu or toolbar action named Help, with the workbench's shared help icon, that opens the help
 * for the context id given at construction.
 */
package de.vw.exam.client.common.ui.commands;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Shows the help of a help context.
 */
public class DisplayHelpAction extends Action {

    private final String helpContextId;

    public DisplayHelpAction(String helpContextId) {
        super("Help");
        this.helpContextId = helpContextId;
        setToolTipText("Help");
        setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(
                ISharedImages.IMG_LCL_LINKTO_HELP));
    }

    @Override
    public void run() {
        // The id is passed on as given; it is not checked here.
        PlatformUI.getWorkbench().getHelpSystem().displayHelp(helpContextId);
    }
}
