/*
 * Static helpers, each adding a label and then one value control to a parent laid out with
 * TableWrapLayout. The label gets a default TableWrapData and the control fills and grabs the
 * remaining width. Each call adds exactly two children, so the parent's column count decides how
 * labels pair with controls.
 */
package de.vw.exam.client.common.properties.swt;

import de.vw.exam.client.common.ui.id.text.PropertyStyleTypedIdStyledText;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Helper methods for creating label + text/checkbox.
 *
 */
public class TWLWidgetFactory {

	/**
	 * The class is used only through its static methods.
	 */
	private TWLWidgetFactory() {
	}
	
	public static PropertyStyleTypedIdStyledText createLabelWithStyledText(TabbedPropertySheetWidgetFactory factory, Composite clientArea, String label) {
		Label labelWidget = factory.createLabel(clientArea, label);
        TableWrapData tableWrapData = new TableWrapData();
        labelWidget.setLayoutData(tableWrapData);
        // Built directly instead of through the factory, and always read-only whatever the caller
        // wants.
        PropertyStyleTypedIdStyledText text = new PropertyStyleTypedIdStyledText(clientArea, SWT.READ_ONLY);
        tableWrapData = new TableWrapData(TableWrapData.FILL_GRAB);
        text.setLayoutData(tableWrapData);
        return text;
	}

	public static Text createLabelWithText(TabbedPropertySheetWidgetFactory factory, Composite clientArea, String label) {
		// Defaults to SWT.READ_ONLY; callers needing an editable field use the four-argument
		// overload.
		return createLabelWithText(factory, clientArea, label, SWT.READ_ONLY);
	}
	
	public static Text createLabelWithText(TabbedPropertySheetWidgetFactory factory, Composite clientArea, String label, int style) {
		Label labelWidget = factory.createLabel(clientArea, label);
        TableWrapData tableWrapData = new TableWrapData();
        labelWidget.setLayoutData(tableWrapData);
        Text text = factory.createText(clientArea, null/*value*/, style);
        tableWrapData = new TableWrapData(TableWrapData.FILL_GRAB);
        text.setLayoutData(tableWrapData);
        return text;
	}

	public static Button createLabelWithCheckBox(TabbedPropertySheetWidgetFactory factory, Composite clientArea, String label, boolean enabled) {
		Label labelWidget = factory.createLabel(clientArea, label);
        TableWrapData tableWrapData = new TableWrapData();
        labelWidget.setLayoutData(tableWrapData);
        // The check box carries no caption of its own; the label to its left shows it, and enabled
        // affects only the check box.
        Button button = factory.createButton(clientArea,null,SWT.CHECK);
		button.setEnabled(enabled);
        tableWrapData = new TableWrapData(TableWrapData.FILL_GRAB);
        button.setLayoutData(tableWrapData);
		return button;
	}
}
