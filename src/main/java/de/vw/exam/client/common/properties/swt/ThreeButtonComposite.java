package de.vw.exam.client.common.properties.swt;

import de.vw.exam.client.common.properties.pages.AbstractElementPropertySection;
import de.vw.exam.shared.ws1.basetypes.BooleanOrNull;

import java.util.Objects;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Composite-Klasse mit JA/NEIN/TBD(?) Radio-Buttons.
 * 
 */
public class ThreeButtonComposite {

	private final String labelText;
	private final EAttribute transferObjectFeature;
	/**
	 * The radio buttons are built by the property section; every sync goes through its static
	 * helpers.
	 */
	private final Button[] buttons;

	public ThreeButtonComposite(AbstractElementPropertySection<?> parent, Composite clientArea,
			TabbedPropertySheetWidgetFactory factory, String labelText,
			EAttribute transferObjectFeature) {
		this.labelText = labelText;
		this.transferObjectFeature = transferObjectFeature;

		Label label = factory.createLabel(clientArea, this.labelText);
		label.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));

		Composite composite = factory.createComposite(clientArea);
		GridData gridData = new GridData(SWT.FILL, SWT.CENTER, false, false);
		composite.setLayoutData(gridData);

		GridLayout layout = new GridLayout();
		// Three equal-width columns, one for each radio button.
		layout.numColumns = 3;
		layout.makeColumnsEqualWidth = true;
		composite.setLayout(layout);

		buttons = parent.create3RadioButtons(factory, composite);
	}

	/**
	 * Returns the EAttribute of <code>#transferObjectFeature</code>
	 */
	public EAttribute getTransferObjectFeature() {
		return transferObjectFeature;
	}

	/**
	 * Sets the enabled state of all buttons
	 */
	public void enableButtons(boolean enabled) {
		AbstractElementPropertySection.enableButtons(buttons, enabled);
	}

	/**
	 * Returns the model value
	 */
	public BooleanOrNull getModelValue(EObject transferObject) {
		// The feature must hold a BooleanOrNull value, or this cast throws.
		return (BooleanOrNull) transferObject.eGet(transferObjectFeature);
	}

	/**
	 * Sets the model value
	 */
	public void setModelValue(EObject transferObject, BooleanOrNull newVal) {
		transferObject.eSet(transferObjectFeature, newVal);
	}

	/**
	 * Returns the buttons value from the selection state or <code>oldVal</code>
	 */
	public BooleanOrNull getWidgetValueOrOldValue(Widget button, BooleanOrNull oldVal) {
		return AbstractElementPropertySection.syncFromWidgets(buttons, button, oldVal);
	}

	/**
	 * Sync the model value to the changed button
	 * 
	 * @return whether the model value changed (true) or not (false)
	 */
	public boolean syncWidgetsToModel(Widget button, EObject transferObject) {
		BooleanOrNull oldVal = getModelValue(transferObject);
		BooleanOrNull newVal = getWidgetValueOrOldValue(button, oldVal);
		// Objects.equals treats two nulls as equal, so the model is written, and true returned,
		// only on a real change.
		if (!Objects.equals(oldVal, newVal)) {
			setModelValue(transferObject, newVal);
			return true;
		}
		return false;
	}

	/**
	 * Sync the model value to the selection state of the buttons
	 */
	public void synchModelToWidgets(EObject transferObject) {
		BooleanOrNull value = getModelValue(transferObject);
		AbstractElementPropertySection.syncToWidgets(buttons, value);
	}

	/**
	 * Deselects the buttons (null state)
	 */
	public void synchNullToWidgets() {
		// null selects the "default" button.
		AbstractElementPropertySection.syncToWidgets(buttons, null);
	}

}
