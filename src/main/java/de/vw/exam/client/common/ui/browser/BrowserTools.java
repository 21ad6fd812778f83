/*
 * Brings an element up in a browser view: switches the active workbench window to the perspective,
 * opens the view on its active page and sets the view's selection to the element.
 */
package de.vw.exam.client.common.ui.browser;

import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.base.ModelElementTO;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

/**
 * Helpers for the model browser.
 */
public final class BrowserTools {

    private BrowserTools() {
    }

    /**
     * Opens the perspective, shows the browser view in it and selects the element there.
     *
     * @param element the element to select, or null to only show the view
     */
    public static void showInBrowser(String perspectiveId, String viewId, ModelElementTO element) {
        // Needs a running workbench with an active window, so this must be called on the UI
        // thread.
        IWorkbench workbench = PlatformUI.getWorkbench();
        IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
        try {
            workbench.showPerspective(perspectiveId, window);
            IViewPart view = window.getActivePage().showView(viewId);
            if (element != null) {
                view.getSite().getSelectionProvider().setSelection(new StructuredSelection(element));
            }
        } catch (WorkbenchException e) {
            Log.logger(BrowserTools.class).error("Unable to show the element in the browser.", e);
        }
    }
}
