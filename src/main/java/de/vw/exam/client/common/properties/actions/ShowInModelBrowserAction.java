/*
 * A JFace action whose label and model-browser icon are set at construction; when run, it asks
 * BrowserTools to show the stored model element in the model browser view of the non-restricted
 * modeler perspective.
 */
package de.vw.exam.client.common.properties.actions;

import de.vw.exam.client.common.ui.browser.BrowserTools;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.base.ModelElementTO;

import org.eclipse.jface.action.Action;

public class ShowInModelBrowserAction extends Action {

    private ModelElementTO element;

    public ShowInModelBrowserAction(ModelElementTO element) {
        super("Show in ModelBrowser");
        setImageDescriptor(ImageHelper.getImageDescriptor(ImageConstants.MODELER_BROWSER_VIEW));
        this.element = element;
    }

    @Override
    public void run() {
        // The perspective and view ids are fixed strings, so every instance targets the same view
        // and only the element differs.
        BrowserTools.showInBrowser("perspective.modeler.nonRestricted",
                                   "view.modeler.modelbrowser.nonRestricted",
                                   element);
    }
}
