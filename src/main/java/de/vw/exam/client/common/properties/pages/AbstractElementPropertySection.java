package de.vw.exam.client.common.properties.pages;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.client.common.adapter.IElementTOAdapter;
import de.vw.exam.client.common.richtext.RichTextBoxComposite;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.Properties;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.rpc.api.exception.NonExistentElementException;
import de.vw.exam.client.rpc.api.notifications.ElementChangedNotifier;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.client.utilities.util.util.PerformMeasureUtil;
import de.vw.exam.shared.common.types.BooleanByRef;
import de.vw.exam.shared.common.util.RichTextConverter;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.BooleanOrNull;
import de.vw.exam.shared.ws1.basetypes.devel.IdUtil;
import de.vw.exam.shared.ws1.properties.PropertiesTO;

import java.rmi.RemoteException;

import javax.swing.text.BadLocationException;

import org.eclipse.jdt.annotation.Checks;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Abstract property pages for elements
 *
 *
 * @param <P>
 *            the properties
 */
public abstract class AbstractElementPropertySection<P extends PropertiesTO> extends AbstractSynchronizingElementPropertySection {

	/** The current element */
	protected ModelElementTO element;

	/** The current properties */
	protected P properties;

	/** element adapter */
	protected IWorkbenchAdapter adapter;

	/**
	 * ID of the properties loaded by the last createPropertiesTO, or null when that load yielded
	 * nothing; isCorrectObjectToSave compares the shown element's ID against it so properties are
	 * only saved for the element they were read for.
	 */
	private String elementIdBegin; // when have set new element, null or ID of first

	/**
	 * Gets the element.
	 *
	 * @return the element
	 */
	public ModelElementTO getElement() {
		return this.element;
	}

	/**
	 * Order matters: the widget value is stored first, then all widgets are redrawn from the
	 * model, so they show the state after the change; with no properties the widgets are cleared
	 * instead.
	 */
	protected void handlePropertyChangeAndRefresh(Widget w) {
		// first store data to the underlying objects
		handlePropertyChanged(w);

		if (this.properties != null) {
			// then update UI
			synchModelToWidgets();
		} else {
			// no properties available, only synchronize
			synchNullToWidgets();
		}
	}

	/**
	 * Set the element
	 *
	 * @param element
	 *            the element
	 */
	public void setElement(ModelElementTO element) {
		// before switch to another element this element must apply changes to element existing in server
		// before store data to RichText widget it again checked in standard property modified flow
		if (getElement() != null
				&& getRichTextControls() != null && getRichTextControls().length > 0) {
			// Only the first rich text control is written back before the switch.
			RichTextBoxComposite rt = getRichTextControls()[0];
			// check state of RichText widget and apply it to server if it is needed
			if (rt != null && !rt.isDisposed() && !rt.isReadOnly()) {
				// Runs before the element is replaced below, while getElement() still names the
				// element the text was edited for.
				handlePropertyChanged(rt);
			}
		}

		this.element = element;
		setTarget(element);
	}

	/**
	 * Returns null without contacting the server when there is no element, its ID is null, or no
	 * connected server exists; these early returns leave properties and elementIdBegin unchanged.
	 */
	@Override
	protected P createPropertiesTO() {
		// 0. check element is not null
		if (getElement() == null || IdUtil.isNull(getElement().getId())) {
			// can not currently read the properties without an elementRef
			return null;
		}
		ExamServer server = ExamServerRepo.INSTANCE.get();
		if (server == null || !server.isConnected()) {
			return null;
		}
		try {
			Properties s = server.properties();

			// 1. load the properties from the server
			this.properties = loadProperties(s);
		} catch (NonExistentElementException nee) {
			// fail silently
		} catch (ExamException | RemoteException e) {
			// log anything else as an error
			Log.logger(this).error("Unable to read properties from server.",
					e);
		}

		// If loadProperties threw, this.properties still holds its earlier value and
		// elementIdBegin is taken from that; null here makes isCorrectObjectToSave refuse any
		// save.
		if (this.properties == null) {
			this.elementIdBegin = null;
		} else {
			this.elementIdBegin = this.properties.getId();
		}
		return this.properties;
	}

	/**
	 * Gets the properties
	 *
	 * @return the properties
	 */
	public P getPropertiesTO() {
		return this.properties;
	}

	/**
	 * For callers that need loaded properties: fails at once with "properties not initialized"
	 * instead of returning null like getPropertiesTO.
	 */
	public P getProp() {
		return Checks.requireNonNull(this.properties, "properties not initialized");
	}

	@Override
	public void aboutToBeHidden() {
		RichTextBoxComposite[] richTextControls = getRichTextControls();
		if (richTextControls != null) {
			// Forcing focus out of every live rich text box lets pending edits take their normal
			// focus-out path before the section is hidden; null or disposed entries are skipped.
			for (RichTextBoxComposite rtb : richTextControls) {
				if (rtb != null && !rtb.isDisposed()) {
					rtb.forceFocusOut();
				}
			}
		}

		super.aboutToBeHidden();
	}

	/** 
	 * Array with RichText controls for working with RichText content
	 * @return new array describes array with RichText controls for content providing in this Section 
	 */
	protected RichTextBoxComposite[] getRichTextControls() {
		// correct this method in derived sections where are present RichText elements
		return new RichTextBoxComposite[0];
	}

	/**
	 * Load the properties from the server
	 *
	 * @param s
	 *            the server
	 * @return the properties
	 * @throws ExamException
	 *             the exam exception
	 * @throws RemoteException
	 *             the remote exception
	 */
	protected abstract P loadProperties(Properties s) throws ExamException,
			RemoteException;

	@Override
	protected boolean isCorrectObjectToSave() {
		// Example: properties loaded for element A, then element B selected, gives false, so A's
		// properties are never written while B is shown.
		if (this.properties == null
				|| getElement() == null) {
			return false;
		}
		if (!getElement().getId().equals(this.elementIdBegin)) {
			return false;
		}

		return true;
	}

	@Override
	protected void saveChange() {
		try {
			// getSafe returning null skips the save silently.
			ExamServer server = ExamServerRepo.INSTANCE.getSafe();
			if (server == null) {
				// no operation, if not connected
				return;
			}

			// save and take over the returned props
			this.properties = saveProperties(server.properties());

			// Listeners are notified only after a successful save; any exception, including
			// runtime ones, is logged and not rethrown, and properties keep their previous value.
			ElementChangedNotifier.notifyElementModified(this.element);

		} catch (Exception e) {
			// save error
			Log.logger(this).error("Save Properties", e);
		}
	}

	/**
	 * Save the properties to the server.
	 *
	 * @param s
	 *            the server
	 * @return the p
	 * @throws ExamException
	 *             the exam exception
	 * @throws RemoteException
	 *             the remote exception
	 */
	protected abstract P saveProperties(Properties s) throws ExamException,
			RemoteException;

	@Override
	protected boolean isReadOnly() {
		// One read of the field, so the null check and isWritable use the same object.
		P props = this.properties; // synch
		if (this.element == null || props == null) {
			return true;
		}
		return !props.isWritable();
	}

	@Override
	public void refresh() {
		PerformMeasureUtil.start("Update General Property Page");
		super.refresh();
		PerformMeasureUtil.stop("Update General Property Page");
	}

	@Override
	public void setInput(IWorkbenchPart part, ISelection selection) {
		final ModelElementTO old = getElement();
		try {
			// A selection that is not an IStructuredSelection throws ClassCastException here; the
			// finally block still runs.
			IStructuredSelection structuredSelection = (IStructuredSelection) selection;
			// Only a single selected object is shown; null, empty or multiple selections clear the
			// element.
			if (structuredSelection == null || structuredSelection.size() != 1) {
				super.setInput(part, null);
				setElement(null);
				return;
			}

			super.setInput(part, selection);

			Object input = structuredSelection.getFirstElement();

			if (input instanceof ModelElementTO) {
				setElement((ModelElementTO) input);
			} else {

				// Other inputs are converted through an IElementTOAdapter; without one the element
				// is cleared.
				IElementTOAdapter elementAdapter = ExamAdapterManager
						.getAdapter(input,
								IElementTOAdapter.class);

				if (elementAdapter != null) {
					setElement(elementAdapter.adapt(input));
				} else {
					setElement(null);
				}
			}
		} finally {
			// With no element the previous adapter is kept.
			if (getElement() != null) {
				this.adapter = ExamAdapterManager
						.getAdapter(getElement(),
								IWorkbenchAdapter.class);
			}

			// Properties are dropped when the element is null or not equal to the previous one, so
			// they are reloaded for the new element; reselecting an equal element keeps them.
			if (getElement() == null ||
					!getElement().equals(old)) {
				this.properties = null;
			}
		}

	}

	/**
	 * Gets the element image by adapter.
	 *
	 * @return the element image by adapter
	 */
	protected Image getElementImageByAdapter() {
		if (this.adapter != null) {
			return ImageHelper
					.getImage(this.adapter.getImageDescriptor(this.element));
		}
		return null;
	}

	/**
	 * Create a small group of 3 lables: true, false, default
	 * 
	 * @param factory
	 * @param parent
	 */
	public void create3BooleanLabels(
			final TabbedPropertySheetWidgetFactory factory,
			final Composite parent) {

		// Column headers for create3RadioButtons, in the same order as its buttons.
		Label label = factory.createLabel(parent, "true");
		label.setLayoutData(createDefaultLayoutData());

		label = factory.createLabel(parent, "false");
		label.setLayoutData(createDefaultLayoutData());

		label = factory.createLabel(parent, "default");
		label.setLayoutData(createDefaultLayoutData());
	}

	public Button[] create3RadioButtons(
			final TabbedPropertySheetWidgetFactory factory,
			final Composite parent) {
		// Index meaning shared with syncToWidgets and syncFromWidgets: 0 is TRUE, 1 is FALSE, 2 is
		// NULL ("default"); keep this order.
		Button[] buttons = new Button[3];
		buttons[0] = factory.createButton(parent, null, SWT.RADIO);
		buttons[0].setLayoutData(createDefaultLayoutData());
		addWidget(buttons[0]);

		buttons[1] = factory.createButton(parent, null, SWT.RADIO);
		buttons[1].setLayoutData(createDefaultLayoutData());
		addWidget(buttons[1]);

		buttons[2] = factory.createButton(parent, null, SWT.RADIO);
		buttons[2].setLayoutData(createDefaultLayoutData());
		addWidget(buttons[2]);
		return buttons;
	}

	public static void enableButtons(Button[] buttons, boolean enabled) {
		for (Button b : buttons) {
			b.setEnabled(enabled);
		}
	}

	public Object createDefaultLayoutData() {
		return new GridData(SWT.CENTER, SWT.CENTER, true, false);
	}

	/**
	 * Write booleanOrNull value to radio buttons created by method
	 * {@link #create3RadioButtons(TabbedPropertySheetWidgetFactory, Composite)}
	 * 
	 * @param buttons
	 *            the three radio buttons
	 * @param value
	 *            {@link BooleanOrNull}
	 */
	public static void syncToWidgets(Button[] buttons, BooleanOrNull value) {

		// Null is treated like BooleanOrNull.NULL; every branch selects exactly one of the three
		// buttons.
		if (value == null || value == BooleanOrNull.NULL) {
			buttons[0].setSelection(false);
			buttons[1].setSelection(false);
			buttons[2].setSelection(true);
		} else {
			boolean val = value == BooleanOrNull.TRUE;
			buttons[0].setSelection(val);
			buttons[1].setSelection(!val);
			buttons[2].setSelection(false);
		}
	}

	/**
	 * Write value from radio button created by method
	 * {@link #create3RadioButtons(TabbedPropertySheetWidgetFactory, Composite)} to {@link BooleanOrNull}
	 * 
	 * @param buttons
	 *            the three radio buttons
	 * @param widget
	 *            source radio button we want read data from
	 * @param oldValue
	 *            BooleanOrNUll Old value wrote to radio button
	 * @return new value read from radio button. If radio button not exist in the buttons, return oldValue
	 */
	public static BooleanOrNull syncFromWidgets(Button[] buttons, Widget widget, BooleanOrNull oldValue) {
		// Identity comparison; a widget that is not one of the three returns oldValue unchanged.
		if (widget == buttons[0]) {
			return BooleanOrNull.TRUE;
		} else if (widget == buttons[1]) {
			return BooleanOrNull.FALSE;
		} else if (widget == buttons[2]) {
			return BooleanOrNull.NULL;
		}
		return oldValue;
	}

	/**
	 * Write value from radio button created by method
	 * {@link #create3RadioButtons(TabbedPropertySheetWidgetFactory, Composite)} to {@link BooleanOrNull}
	 * 
	 * @param buttons
	 *            the three radio buttons
	 * @param widget
	 *            source radio button we want read data from
	 * @param oldValue
	 *            BooleanOrNUll Old value wrote to radio button
	 * @param same
	 *            true if all BooleanOrNull values are same identic - if all values are true or false it must be true,
	 *            otherwise false
	 * @return new value read from radio button. If radio button not exist in the buttons, return oldValue
	 */
	public static BooleanOrNull syncFromWidgets(Button[] buttons, Widget widget, BooleanOrNull oldValue, BooleanByRef same) {
		BooleanOrNull newValue = syncFromWidgets(buttons, widget, oldValue);
		// same only ever moves from true to false here. Example: same true, old TRUE, FALSE button
		// clicked, so same becomes false and stays false on later calls.
		if (same.toBoolean() && !isEquals(oldValue, newValue)) {
			same.set(false);
		}
		return newValue;
	}

	/**
	 * Returns the rich text string if it contains plain text, otherwise an empty string
	 * 
	 * @param richTextString
	 * @return the rich text string, an empty string or the unchanged null/empty input
	 */
	protected String emptyRichText2emptyString(String richTextString) {
		// Null and "" come back unchanged, so null stays null; rich text whose plain text is
		// empty, and text the converter cannot parse, become "".
		if (richTextString == null || richTextString.isEmpty()) {
			return richTextString;
		}
		RichTextConverter converter = new RichTextConverter();
		try {
			String plainText = converter.getPlainText(richTextString);
			if (plainText != null && !plainText.isEmpty()) {
				return richTextString;
			} else {
				return "";
			}
		} catch (BadLocationException e) {
			/*
			 * this problem in data and developer must repair data
			 */
			e.getClass();
			return "";
		}
	}
}
