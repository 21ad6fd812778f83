/*
 * Lays out the modeler perspective with the editor area hidden, the model browser on the left and
 * the Properties view taking the rest of the window.
 */
package de.vw.exam.example;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * The model browser beside the Properties view.
 */
public class ModelerPerspective implements IPerspectiveFactory {

    /** The perspective id the client's actions open. */
    public static final String ID = "perspective.modeler.nonRestricted";

    @Override
    public void createInitialLayout(IPageLayout layout) {
        layout.setEditorAreaVisible(false);
        // The browser takes 30 percent of the width of the editor area's space, on its left.
        layout.addView(ModelBrowserView.ID, IPageLayout.LEFT, 0.3f, layout.getEditorArea());
        // 0.05f is the smallest split ratio, so the hidden editor area keeps only 5 percent and
        // the Properties view gets the remaining 95 percent.
        layout.addView(IPageLayout.ID_PROP_SHEET, IPageLayout.RIGHT, 0.05f, layout.getEditorArea());
    }
}
