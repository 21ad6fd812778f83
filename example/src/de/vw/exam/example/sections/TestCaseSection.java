/*
 * Shows a test case's id, name and writability in a header above the shared test case detail
 * controls. The header spans all three section columns and lays out its label/field pairs in two
 * columns of its own. Nothing is ever written back: synchWidgetsToModel always reports no change
 * and enableDisableControls does nothing. The detail controls are created but never loaded by the
 * sync methods here.
 */
package de.vw.exam.example.sections;

import de.vw.exam.client.common.properties.pages.AbstractDetailsPropertySection;
import de.vw.exam.client.common.properties.swt.TWLWidgetFactory;
import de.vw.exam.client.common.properties.swt.TestCaseDetails;
import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.client.common.ui.id.text.PropertyStyleTypedIdStyledText;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.properties.DetailsPropertiesTO;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * The test case rows, whose fields take placeholders, below the test case's id, name and writability.
 */
public class TestCaseSection extends AbstractDetailsPropertySection<DetailsPropertiesTO> {

    private Text id;
    private PropertyStyleTypedIdStyledText name;
    private Button writable;

    @Override
    protected void createSectionCompositeControls(Composite clientArea, TabbedPropertySheetWidgetFactory factory) {
        Composite header = factory.createComposite(clientArea);
        // A horizontal span of 3 matches getSectionCompositeNumColumns, so the header takes a
        // whole row.
        header.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 3, 1));
        TableWrapLayout layout = new TableWrapLayout();
        // Two columns put each label next to its field.
        layout.numColumns = 2;
        header.setLayout(layout);
        id = TWLWidgetFactory.createLabelWithText(factory, header, "Id:");
        name = TWLWidgetFactory.createLabelWithStyledText(factory, header, "Name:");
        writable = TWLWidgetFactory.createLabelWithCheckBox(factory, header, "Writable:", false);
        // The TestCaseDetails instance is not kept in a field, and none of the sync methods below
        // touch its controls.
        new TestCaseDetails(true, true, true).createTestCaseDetailsControls(clientArea, factory, SWT.NONE, SWT.NONE);
    }

    @Override
    protected int getSectionCompositeNumColumns() {
        return 3;
    }

    @Override
    protected String getFormTitle() {
        return "Test Case";
    }

    @Override
    protected ExamImageDescriptor getFormImageDescriptor() {
        return EnumPresentation.getIcon(ElementKind.TEST_CASE);
    }

    @Override
    protected boolean synchWidgetsToModel(Widget trigger) {
        // No widget is read back, so every trigger counts as no change.
        return false;
    }

    @Override
    protected void synchModelToWidgets() {
        // The id and name come from the element, the writability from the properties.
        id.setText(getElement().getId());
        name.setDisplayText(getElement().getName());
        writable.setSelection(getProp().isWritable());
    }

    @Override
    protected void synchNullToWidgets() {
        id.setText("");
        // The cast picks the String overload of setDisplayText for the null.
        name.setDisplayText((String) null);
        writable.setSelection(false);
    }

    @Override
    protected void enableDisableControls(boolean readOnly) {
    }
}
