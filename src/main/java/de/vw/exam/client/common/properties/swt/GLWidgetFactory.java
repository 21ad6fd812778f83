package de.vw.exam.client.common.properties.swt;

import de.vw.exam.client.common.ui.id.text.PropertyStyleTypedIdStyledText;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Each helper adds two cells with GridData, so clientArea needs a GridLayout. Two columns keep
 * each label on the same row as its control.
 */
public class GLWidgetFactory {
	private GLWidgetFactory() {}

	/**
	 * Create a widget made of a label on the left and a styled text on the right.
	 * @param factory factory to be used
	 * @param clientArea composite to be used
	 * @param label label of left
	 * @return text on the right, not <code>null</code>
	 */
	public static PropertyStyleTypedIdStyledText createLabelWithStyledText(
			TabbedPropertySheetWidgetFactory factory,
			Composite clientArea, String label) {
				final Label l = factory.createLabel(clientArea, label);
				// The label keeps its own size and is top-aligned, so it lines up with the first
				// line of a taller control.
				l.setLayoutData(new GridData(SWT.BEGINNING, SWT.TOP, false, false));
				// Created directly, not through the factory, and read-only.
				final PropertyStyleTypedIdStyledText text =
					new PropertyStyleTypedIdStyledText(clientArea, SWT.READ_ONLY);
				// The control fills and grabs the spare width, but not the spare height.
				text.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
				return text;
			}

	/**
	 * Create a widget made of a label on the left and a text on the right.
	 * @param factory factory to be used
	 * @param clientArea composite to be used
	 * @param label label of left
	 * @return text on the right, not <code>null</code>
	 */
	public static Text createLabelWithText(TabbedPropertySheetWidgetFactory factory,
		Composite clientArea, String label) {
		// Without an explicit style the text is read-only.
		return createLabelWithText(factory, clientArea, label, SWT.READ_ONLY);
	}
	/**
	 * Create a widget made of a label on the left and a text on the right.
	 * @param factory factory to be used
	 * @param clientArea composite to be used
	 * @param label label of left
	 * @param style additional styles for the widget like SWT.PASSWORD
	 * @return text on the right, not <code>null</code>
	 */
	public static Text createLabelWithText(TabbedPropertySheetWidgetFactory factory,
			Composite clientArea, String label, int style) {
		final Label l = factory.createLabel(clientArea, label);
		l.setLayoutData(new GridData(SWT.BEGINNING, SWT.TOP, false, false));
		final Text text = factory.createText(clientArea, null, style);
		text.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		return text;
	}
	/**
	 * @param factory factory to be used
	 * @param clientArea composite to be used
	 * @param enabled enablement flag
	 * @param label label of check box
	 * @return check box on the right, not <code>null</code>
	 */
	public static Button createLabelWithCheckBox(TabbedPropertySheetWidgetFactory factory,
			Composite clientArea, String label, boolean enabled) {

		final Label l = factory.createLabel(clientArea, label);
		l.setLayoutData(new GridData(SWT.BEGINNING, SWT.TOP, false, false));

		// The check box has no text of its own; the label to its left describes it.
		final Button b = factory.createButton(clientArea, null, SWT.CHECK);
		// Enablement is fixed here from the argument. Callers change it later on the returned
		// button.
		b.setEnabled(enabled);
		b.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		return b;
	}
}
