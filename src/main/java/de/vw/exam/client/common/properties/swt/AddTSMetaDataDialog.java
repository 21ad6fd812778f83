/*
 * Collects a key and an optional value for a new test suite metadata item and, on OK, appends it
 * to the metadata list of the properties object passed in. Each edit in either text field re-runs
 * validateInput, which enables OK only when the name passes every check and shows the first
 * failure in a red read-only line. validateInput reads the name and error widgets and the OK
 * button, so it relies on createDialogContents having run before the button bar is built.
 */
package de.vw.exam.client.common.properties.swt;

import de.vw.exam.client.common.core.constraints.ClientChecker;
import de.vw.exam.client.common.core.constraints.ResultModel;
import de.vw.exam.client.common.ui.dialog.EditDialog;
import de.vw.exam.shared.ws1.properties.PropertiesMeta;
import de.vw.exam.shared.ws1.properties.TSMetaDataItemTO;
import de.vw.exam.shared.ws1.properties.TestSuiteDetailsPropertiesTO;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class AddTSMetaDataDialog extends EditDialog {

	/**
	 * Shared with the caller and changed in place by okPressed; it is also read by the
	 * duplicate-name check.
	 */
	private TestSuiteDetailsPropertiesTO propertiesTO;

	private Text name;

	private Text value;

	/**
	 * Read-only text that shows the current validation message, or an empty string when the input
	 * is valid.
	 */
	private Text error;

	public AddTSMetaDataDialog(TestSuiteDetailsPropertiesTO propertiesTO) {
		this.propertiesTO = propertiesTO;
	}

	@Override
	protected void saveIndividualSettings() {

	}

	@Override
	protected Object returnObjectAfterClose() {
		// No result object is returned; the new item reaches the caller only through the metadata
		// list of propertiesTO.
		return null;
	}

	@Override
	protected void okPressed() {
		// The key is set without further checks because OK can only be pressed after validateInput
		// has accepted the name.
		TSMetaDataItemTO newItem = PropertiesMeta.FACTORY.createTSMetaDataItemTO();
		newItem.setKey(name.getText());
		String v = value.getText();
		// An empty value field leaves the item's value as the factory created it rather than
		// setting an empty string.
		if (v != null && !v.isEmpty()) {
			newItem.setValue(v);
		}
		propertiesTO.getMetadata().add(newItem);
		super.okPressed();
	}

	@Override
	public boolean isHelpAvailable() {
		return false;
	}

	@Override
	protected void loadIndividualSettings() {

	}

	@Override
	protected Control createButtonBar(Composite parent) {
		Control ret = super.createButtonBar(parent);
		// Validation needs the OK button, which exists only once the button bar is built; running
		// it here disables OK for the empty name the dialog opens with.
		validateInput();
		return ret;
	}

	@Override
	protected void createDialogContents(Composite dialogAreaComposite) {
		getShell().setText("Create New Meta Data");

		Composite comp = new Composite(dialogAreaComposite, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		comp.setLayout(gridLayout);

		GridData layoutData = new GridData(GridData.FILL_BOTH);
		layoutData.horizontalAlignment = GridData.FILL;
		layoutData.verticalAlignment = GridData.FILL;
		layoutData.grabExcessHorizontalSpace = true;
		layoutData.grabExcessVerticalSpace = true;
		comp.setLayoutData(layoutData);

		applyDialogFont(comp);

		Label label = new Label(comp, SWT.NONE);
		label.setText("Name");

		name = new Text(comp, SWT.BORDER);
		name.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				validateInput();
			}

		});
		GridData data = new GridData();
		data.horizontalAlignment = SWT.FILL;
		data.grabExcessHorizontalSpace = true;
		name.setLayoutData(data);
		name.setFont(comp.getFont());

		label = new Label(comp, SWT.NONE);
		label.setText("Value");

		value = new Text(comp, SWT.BORDER);
		value.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				validateInput();
			}
		});
		data = new GridData();
		data.horizontalAlignment = SWT.FILL;
		data.grabExcessHorizontalSpace = true;
		value.setLayoutData(data);
		value.setFont(comp.getFont());

		// Spans both grid columns so long messages can wrap across the dialog width.
		error = new Text(comp, SWT.READ_ONLY | SWT.WRAP);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 2;
		error.setLayoutData(data);

		error.setBackground(error.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		error.setForeground(error.getDisplay().getSystemColor(SWT.COLOR_RED));

	}

	/**
	 * Checks run in order and stop at the first failure: the name must not be empty, then must be
	 * Python-conform, then must not equal any existing key. Edits to the value field also call
	 * this method, but the value itself is never checked.
	 */
	void validateInput() {
		String errMsg = null;

		String nameText = name.getText();
		ResultModel check = ClientChecker.checkNameNotEmpty(nameText);
		if (!check.isConsistent()) {
			errMsg = check.getDescription();
		} else {
			check = ClientChecker.checkPythonConformName(nameText);
			if (check.isConsistent()) {
				// The comparison is exact and case-sensitive, so with an existing key "Speed" the
				// name "speed" passes.
				for (TSMetaDataItemTO item : propertiesTO.getMetadata()) {
					if (nameText.equals(item.getKey())) {
						errMsg = "Name already exists!";
						break;
					}
				}
			} else {
				errMsg = check.getDescription();
			}
		}

		getButton(IDialogConstants.OK_ID).setEnabled(errMsg == null);
		error.setText(errMsg == null ? "" : errMsg);
	}

	@Override
	protected int getDefaultWidth() {
		return 400;
	}

	@Override
	protected int getDefaultHeight() {
		return 200;
	}

}
