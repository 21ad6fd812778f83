/*
 * Asks for a single enumeration value in a modal input dialog on the current display's active
 * shell. It returns the trimmed text on OK and null otherwise.
 */
package de.vw.exam.client.common.properties.swt;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

public class EnumerationInputDialog {
	private EnumerationInputDialog() { }
	public static String enumerationInputDialog() {
		InputDialog inputDialog =
				new InputDialog(
						Display.getCurrent().getActiveShell(),
						"Enumeration",
						"Enter a new enumeration value",
						"",
						new IInputValidator() {
							@Override
							public String isValid(String newText) {
								// Whitespace-only input is rejected, so a value returned on OK is
								// never empty after trimming.
								if (newText == null || newText.trim().length() == 0) {
									return "The enumeration value may not be empty";
								}
								return null;
							}
						});
		int ret = inputDialog.open();
		if (ret == Window.OK)
		{
			return inputDialog.getValue().trim();
		}
		return null;
	}
}
