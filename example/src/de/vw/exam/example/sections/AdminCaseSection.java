/*
 * Property section for an admin case that shows a duration field preset to
 * AdminCaseDetails.DEFAULT_DURATION. It is display only: all sync methods are empty and
 * synchWidgetsToModel always answers false, so nothing typed into the field is ever written back
 * or saved. Selecting another element does not reset the field either.
 */
package de.vw.exam.example.sections;

import de.vw.exam.client.common.properties.pages.AbstractDetailsPropertySection;
import de.vw.exam.client.common.properties.swt.AdminCaseDetails;
import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.properties.DetailsPropertiesTO;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * The admin case row: its duration, which takes placeholders.
 */
public class AdminCaseSection extends AbstractDetailsPropertySection<DetailsPropertiesTO> {

    /**
     * Built once per section, with the constructor flag passed as it stands; its controls are
     * created later in createSectionCompositeControls.
     */
    private final AdminCaseDetails details = new AdminCaseDetails(true);

    @Override
    protected void createSectionCompositeControls(Composite clientArea, TabbedPropertySheetWidgetFactory factory) {
        details.createAdminCaseDetailsControls(clientArea, factory, SWT.NONE);
        // Set only here, right after the controls are created, so the default text shows until the
        // user changes it.
        details.getDuration().setDisplayText(AdminCaseDetails.DEFAULT_DURATION);
    }

    @Override
    protected int getSectionCompositeNumColumns() {
        // The section's grid has three columns.
        return 3;
    }

    @Override
    protected String getFormTitle() {
        return "Admin Case";
    }

    @Override
    protected ExamImageDescriptor getFormImageDescriptor() {
        return EnumPresentation.getIcon(ElementKind.ADMIN_CASE);
    }

    @Override
    protected boolean synchWidgetsToModel(Widget trigger) {
        // Always false, which tells the base class there is no change to save.
        return false;
    }

    @Override
    protected void synchModelToWidgets() {
    }

    @Override
    protected void synchNullToWidgets() {
    }

    @Override
    protected void enableDisableControls(boolean readOnly) {
    }
}
