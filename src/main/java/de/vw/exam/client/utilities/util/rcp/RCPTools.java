/*
 * Connects workbench controls to the help system, deriving each help context id from a fixed
 * prefix and the part's class.
 */
package de.vw.exam.client.utilities.util.rcp;

import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.PlatformUI;

/**
 * Helpers for the client's workbench parts.
 */
public final class RCPTools {

    /** The prefix of the client's help context ids. */
    public static final String HELP_PREFIX = "de.vw.exam.client.assistance.help.";

    private RCPTools() {
    }

    /**
     * Sets the help (F1) of a control to the help context of the part, named after its class.
     */
    public static void setExamHelp(Control control, Object part) {
        // Only the simple class name is appended, so a part class named ModelView gets HELP_PREFIX
        // plus "ModelView". Two part classes with the same simple name share one help context.
        PlatformUI.getWorkbench().getHelpSystem().setHelp(control, HELP_PREFIX + part.getClass().getSimpleName());
    }
}
