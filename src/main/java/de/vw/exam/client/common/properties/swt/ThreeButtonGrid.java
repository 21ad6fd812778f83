/*
 * Groups rows of ThreeButtonComposite widgets, built in a property section's client area, so they
 * can be enabled, queried and synchronised as one unit. A Builder optionally adds a header and
 * then one row per addRow call, in call order; create() turns the collected rows into a fixed
 * array. The grid then forwards each bulk operation to every row in that order, either writing
 * widget state into a transfer EObject or loading that object's state back into the widgets.
 */
package de.vw.exam.client.common.properties.swt;

import de.vw.exam.client.common.properties.pages.AbstractElementPropertySection;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Grid of {@link ThreeButtonComposite}s.
 *
 */
public class ThreeButtonGrid {

	/**
	 * Rows in addRow order; the array is fixed once the grid is constructed.
	 */
	private final ThreeButtonComposite[] buttonGrid;

	/**
	 * Builder to construct {@link ThreeButtonGrid}.
	 *
	 */
	public static class Builder {
		private final AbstractElementPropertySection<?> parent;
		private final Composite clientArea;
		private final TabbedPropertySheetWidgetFactory factory;
		/**
		 * create() copies this list into a new array, so rows added after create() do not reach a
		 * grid already built.
		 */
		private final List<ThreeButtonComposite> buttons = new ArrayList<ThreeButtonComposite>();

		public Builder(AbstractElementPropertySection<?> parent,
				Composite clientArea, TabbedPropertySheetWidgetFactory factory) {
			this.parent = parent;
			this.clientArea = clientArea;
			this.factory = factory;
		}

		public void addHeader() {

			// An empty label comes first, then a composite split into three equal-width columns
			// that receives the labels made by the parent section.
			Label label = factory.createLabel(clientArea, null);
			GridData gridData = new GridData(SWT.BEGINNING, SWT.CENTER, false,
					false);
			label.setLayoutData(gridData);

			Composite headerComposite = factory.createComposite(clientArea);
			gridData = new GridData(SWT.FILL, SWT.CENTER, false, false);
			headerComposite.setLayoutData(gridData);
			GridLayout layout = new GridLayout();
			layout.numColumns = 3;
			layout.makeColumnsEqualWidth = true;
			headerComposite.setLayout(layout);

			parent.create3BooleanLabels(factory, headerComposite);
		}

		public void addRow(String labelText, EAttribute transferObjectFeature) {
			// The row's widgets are created at once in clientArea, so rows appear in call order,
			// after any header added earlier.
			ThreeButtonComposite next = new ThreeButtonComposite(parent,
					clientArea, factory, labelText, transferObjectFeature);
			buttons.add(next);
		}

		public ThreeButtonGrid create() {
			return new ThreeButtonGrid(buttons
					.toArray(new ThreeButtonComposite[buttons.size()]));
		}
	}

	ThreeButtonGrid(ThreeButtonComposite[] buttonGrid) {
		this.buttonGrid = buttonGrid;
	}

	public ThreeButtonComposite[] getButtonGrid() {
		// Returns a copy of the array, so callers cannot replace or reorder rows, though the
		// composites themselves are shared.
		return buttonGrid.clone();
	}

	public EAttribute[] getTransferObjectFeatures() {
		int size = this.buttonGrid.length;
		EAttribute[] result = new EAttribute[size];

		// Entry i holds the feature of row i, keeping row order.
		for (int i = 0; i < size; i++) {
			result[i] = buttonGrid[i].getTransferObjectFeature();
		}
		return result;
	}

	public void enableButtons(boolean enabled) {
		for (ThreeButtonComposite threeButtons : buttonGrid) {
			threeButtons.enableButtons(enabled);
		}
	}

	/**
	 * Uses the input to manipulate the EObject-BooleanFeatures of all
	 * {@link ThreeButtonComposite}s
	 * 
	 * @param button
	 *            The {@link Widget} that fired the request
	 * @param transferObject
	 *            The {@link EObject} to manipulate
	 * @return <code>true</code> iff any Feature has been altered
	 */
	public boolean syncWidgetsToModel(Widget button, EObject transferObject) {
		boolean changed = false;
		// There is no early exit: every row is asked even after one reports a change, so each row
		// can react to the firing button.
		for (ThreeButtonComposite threeButtons : buttonGrid) {
			if (threeButtons.syncWidgetsToModel(button, transferObject)) {
				changed = true;
			}
		}
		return changed;
	}

	/**
	 * Updates all buttons of all {@link ThreeButtonComposite}s according to the
	 * {@link EObject}-BooleanFeatures
	 * 
	 * @param transferObject
	 *            The {@link EObject} to use for updating
	 */
	public void synchModelToWidgets(EObject transferObject) {
		for (ThreeButtonComposite threeButtons : buttonGrid) {
			threeButtons.synchModelToWidgets(transferObject);
		}
	}

	/**
	 * Unsets all buttons of all {@link ThreeButtonComposite}s
	 */
	public void synchNullToWidgets() {
		for (ThreeButtonComposite threeButtons : buttonGrid) {
			threeButtons.synchNullToWidgets();
		}
	}
}
