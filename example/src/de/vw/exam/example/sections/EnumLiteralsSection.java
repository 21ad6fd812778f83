/*
 * Property section for an ENUM tag definition that lists its literals and adds new ones one at a
 * time through an input dialog. A new literal goes straight into the properties' literal list, and
 * the save is then raised with the add button as its trigger. synchWidgetsToModel reports a change
 * only for that trigger. The list itself cannot be edited, so the literals are never removed or
 * reordered here.
 */
package de.vw.exam.example.sections;

import de.vw.exam.client.common.properties.pages.AbstractDetailsPropertySection;
import de.vw.exam.client.common.properties.swt.EnumerationInputDialog;
import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.properties.DetailsPropertiesTO;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * The literals of an ENUM tag definition; more are added one by one.
 */
public class EnumLiteralsSection extends AbstractDetailsPropertySection<DetailsPropertiesTO> {

    private List literals;
    private Button add;

    @Override
    protected void createSectionCompositeControls(Composite clientArea, TabbedPropertySheetWidgetFactory factory) {
        literals = factory.createList(clientArea, SWT.BORDER | SWT.V_SCROLL);
        GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
        // Fixed 80 pixel height hint, so a long list scrolls vertically instead of growing the
        // form.
        gd.heightHint = 80;
        literals.setLayoutData(gd);
        add = factory.createButton(clientArea, "Add...", SWT.PUSH);
        add.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, false, false));
        add.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                String literal = EnumerationInputDialog.enumerationInputDialog();
                // A null result from the dialog adds nothing and saves nothing.
                if (literal != null) {
                    // The model is changed before handlePropertyChanged runs, so the sync step
                    // below has nothing left to copy from the widgets.
                    getProp().getEnumLiterals().add(literal);
                    // Passing the button as the trigger is what makes synchWidgetsToModel answer
                    // true.
                    handlePropertyChanged(add);
                }
            }
        });
    }

    @Override
    protected int getSectionCompositeNumColumns() {
        return 2;
    }

    @Override
    protected String getFormTitle() {
        return "Enumeration Tag Definition";
    }

    @Override
    protected ExamImageDescriptor getFormImageDescriptor() {
        return EnumPresentation.getIcon(ElementKind.TAG_DEFINITION);
    }

    @Override
    protected boolean synchWidgetsToModel(Widget trigger) {
        // True only for the add button, whose handler has already appended the literal to the
        // model.
        return trigger == add;
    }

    @Override
    protected void synchModelToWidgets() {
        // The list is rebuilt from the model each time, so it always shows the stored literals in
        // stored order.
        literals.setItems(getProp().getEnumLiterals().toArray(new String[0]));
    }

    @Override
    protected void synchNullToWidgets() {
        literals.removeAll();
    }

    @Override
    protected void enableDisableControls(boolean readOnly) {
        // Only the add button changes anything, so only it is switched for read-only elements.
        add.setEnabled(!readOnly);
    }
}
