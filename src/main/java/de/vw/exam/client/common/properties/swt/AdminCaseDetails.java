/*
 * Extends MainFlowDetails with one more labelled text field for a duration, built by
 * createAdminCaseDetailsControls and exposed through getDuration.
 */
package de.vw.exam.client.common.properties.swt;

import de.vw.exam.client.common.ui.id.text.PropertyStyleTypedIdStyledText;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class AdminCaseDetails extends MainFlowDetails {

    public static final String DEFAULT_DURATION = "--:--:--:--";

    private PropertyStyleTypedIdStyledText duration;

    public AdminCaseDetails(final boolean enablePlaceholder) {
        super(enablePlaceholder);
    }

    public void createAdminCaseDetailsControls(Composite clientArea, TabbedPropertySheetWidgetFactory factory, final int style) {

        // Until this method runs, getDuration returns null.
        duration = addText(clientArea, factory, "Duration:", style);
    }

    public PropertyStyleTypedIdStyledText getDuration() {
        return duration;
    }

}
