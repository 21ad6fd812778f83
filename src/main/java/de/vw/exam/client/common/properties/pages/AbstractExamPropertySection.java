package de.vw.exam.client.common.properties.pages;

import de.vw.exam.client.common.ui.EXAMFormToolkit;
import de.vw.exam.client.common.ui.commands.DisplayHelpAction;
import de.vw.exam.client.utilities.util.rcp.RCPTools;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

abstract public class AbstractExamPropertySection extends
		AbstractPropertySection {

	/**
	 * One toolkit instance shared by all sections.
	 */
	protected static final EXAMFormToolkit EXAM_FORM_TOOLKIT = new EXAMFormToolkit();

	/**
	 * Sets the help context for the property section
	 *
	 * @see org.eclipse.ui.views.properties.tabbed.AbstractPropertySection#createControls(org.eclipse.swt.widgets.Composite,
	 *      org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage)
	 */
	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);

		RCPTools.setExamHelp(parent, this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean shouldUseExtraSpace() {
		return true;
	}

	/**
	 * Add help action to form's toolbar
	 * 
	 * @param form
	 *            the form to add the help action to
	 * @param helpContext
	 *            the help context for which the help should be displayed
	 */
	protected void addHelpActionToToolBarManager(Form form, Class<?> helpContext) {
		// The help ID follows the simple class name: a class Foo gives
		// "de.vw.exam.client.assistance.help.Foo", so renaming the class changes the help ID.
		final String helpContextId = helpContext.getSimpleName();
		final IAction action = new DisplayHelpAction("de.vw.exam.client.assistance.help." + helpContextId);
		form.getToolBarManager().add(action);
	}

	/**
	 * Null-safe equality: two nulls are equal, a single null is unequal to anything.
	 */
	public static boolean isEquals(Object first, Object second) {
		if (first == null) {
			if (second == null) {
				return true;
			}
			return false;
		}
		if (second == null) {
			return false;
		}
		return first.equals(second);
	}

	/**
	 * returns empty string instead of null
	 *
	 * @param s
	 *            string to check
	 * @return the string or an empty string, if null
	 */
	public static String notNull(String s) {
		return s == null ? "" : s;
	}

	protected Object getSelectionFirstElement() {
		if (getSelection() != null) {
			// Assumes the selection is an IStructuredSelection; any other kind throws
			// ClassCastException.
			return ((IStructuredSelection) getSelection()).getFirstElement();
		}
		return null;
	}

	protected Object[] getSelectionAllElements() {
		if (getSelection() != null) {
			return ((IStructuredSelection) getSelection()).toArray();
		}
		// Empty array rather than null when there is no selection.
		return new Object[] {};
	}

	protected Shell getShell() {
		// Null when there is no part or the part has no site yet.
		if (getPart() == null) {
			return null;
		}
		if (getPart().getSite() == null) {
			return null;
		}
		return getPart().getSite().getShell();
	}
}
