/*
 * Builds labelled input rows in a property section: a label, then either a single-line styled text
 * or an enum combo. When placeholders are enabled, each row also gets a "..." button that opens a
 * placeholder picker and writes the chosen value back into the field. The enablePlaceholder flag
 * fixed at construction decides this for every row. Each call adds three children to clientArea
 * with the button and two without, so the parent's grid column count has to match for rows to line
 * up.
 */
package de.vw.exam.client.common.properties.swt;

import de.vw.exam.client.common.ui.controls.EnumCCombo;
import de.vw.exam.client.common.ui.dialog.MultiLineTypedIdStyledTextDialog;
import de.vw.exam.client.common.ui.dialog.PlaceholderSelectionDialog;
import de.vw.exam.client.common.ui.id.text.PropertyStyleTypedIdStyledText;
import de.vw.exam.client.common.ui.id.text.TypedIdUtil;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.base.PackageTO;
import de.vw.exam.shared.ws1.base.PlaceholderTO;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;
import de.vw.exam.shared.ws1.browser.devel.BrowserTOFactory;
import de.vw.exam.shared.ws1.types.ExpandedReferencingStringTO;
import de.vw.exam.shared.ws1.types.TextFragmentTO;
import de.vw.exam.shared.ws1.types.TextReferenceTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class MainFlowDetails {

	/**
	 * Read on every addText/addCombo call and never changed after construction, so all rows built
	 * by one instance behave alike.
	 */
	private boolean enablePlaceholder;

	public MainFlowDetails(boolean enablePlaceholder) {
		this.enablePlaceholder = enablePlaceholder;
	}
	
	protected PropertyStyleTypedIdStyledText addText(Composite clientArea, TabbedPropertySheetWidgetFactory factory, String labelText, int style) {
		
        Label label = factory.createLabel(clientArea, labelText);
        GridData gridData = new GridData();
        label.setLayoutData(gridData);     
        // SWT.SINGLE is OR'ed into the caller's style, so the field stays single-line whatever
        // style is passed.
        PropertyStyleTypedIdStyledText ret = new PropertyStyleTypedIdStyledText(clientArea, style | SWT.SINGLE);
        // The field grabs the spare horizontal space while the label keeps a default GridData, so
        // extra width goes to the input.
        gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        ret.setLayoutData(gridData);

        if (enablePlaceholder) {
	        addTextFieldPlaceholderButton(clientArea, factory, style, ret);
        }

		return ret;
	}

	protected <T extends Enum<T> & Enumerator> EnumCCombo<T> addCombo(Composite clientArea, TabbedPropertySheetWidgetFactory factory, String labelText, Collection<T> values, int style) {
		
        Label label = factory.createLabel(clientArea, labelText);
        GridData gridData = new GridData();
        label.setLayoutData(gridData);
        
        final EnumCCombo<T> ret = new EnumCCombo<T>(clientArea, values, true, style);
        // Gives the combo the factory's look, with focus and keyboard tracking both turned off.
        factory.adapt(ret.getCcombo(), false, false);
        gridData = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
        ret.getCcombo().setLayoutData(gridData);
        // Asks the form toolkit's border painter to draw a text-style border around the combo,
        // matching the text fields.
        ret.getCcombo().setData("FormWidgetFactory.drawBorder", "textBorder");
        // ignore mouse wheel events while the combo has no focus
        ret.getCcombo().addListener(SWT.MouseWheel, new Listener() {
            public void handleEvent(Event event) {
                if (!ret.getCcombo().isFocusControl()) {
                    // Cancelling the event means scrolling the sheet over an unfocused combo does
                    // not change its selected value.
                    event.doit = false;
                }
            }
        });
        
        if (enablePlaceholder) {
	        addComboFieldPlaceholderButton(clientArea, factory, style, ret);
        }

		return ret;
	}

	private static void addTextFieldPlaceholderButton(Composite clientArea, TabbedPropertySheetWidgetFactory factory, int style,
			final PropertyStyleTypedIdStyledText ret) {
		Button button = addButton(clientArea, factory, style);
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The anonymous subclass lets only placeholders be inserted into the text, while
				// the left browser also lists packages and projects so the user can navigate to
				// them.
				MultiLineTypedIdStyledTextDialog dialog = new MultiLineTypedIdStyledTextDialog() {

					@Override
					protected boolean isInsertableInStyledText(Object e) {
						if (e instanceof PlaceholderTO) {
							return true;
						} else {
							return false;
						}
					}

					@Override
					protected boolean isVisibleInLeftBrowser(Object e) {
						if (e instanceof PackageTO || e instanceof IProject) {
							return true;
						}
						else if (e instanceof PlaceholderTO) {
							return true;
						}
						return false;
					}
				};
				// The dialog opens with the field's current content and returns the edited value.
				ExpandedReferencingStringTO newText = dialog.launch(ret.toExpandedReferencingStringTO());
				// Only OK applies the result; on cancel the field keeps its old value.
				if (dialog.getReturnCode() == Window.OK) {
					// Whitespace-only text becomes null, so entering "  " clears the field rather
					// than storing blanks.
					if (newText != null && newText.getDisplayText().trim().isEmpty()) {
						newText = null;
					}
					ret.setDisplayText(newText);
					ret.setFocus();
				}
			}
		});
	}

	private static <T extends Enum<T> & Enumerator> void addComboFieldPlaceholderButton(Composite clientArea, TabbedPropertySheetWidgetFactory factory, int style,
			final EnumCCombo<T> ret) {
		Button button = addButton(clientArea, factory, style);
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				PlaceholderSelectionDialog dialog = new PlaceholderSelectionDialog(false);
				ExpandedReferencingStringTO value = ret.getSelectedExpandedReferencingString();
				List<ModelElementTO> referredElements = new ArrayList<ModelElementTO> ();
				// Builds the preselection from the current value: each TextReferenceTO fragment
				// becomes a named browser element, plain text fragments are dropped, and a null
				// value gives an empty list.
				if (value != null) {
					for (TextFragmentTO f : value.getFragments()) {
						if (f instanceof TextReferenceTO) {
							TextReferenceTO textRef = (TextReferenceTO)f;
							BrowserElementTO ref = BrowserTOFactory.createWithName(textRef);
							referredElements.add(ref);
						}
					}
				}
				List<ModelElementTO> newList = dialog.launch(referredElements);
				// A null result leaves the combo unchanged; any non-null list, even an empty one,
				// replaces the value with a link built from that list.
				if (newList != null) {
					ExpandedReferencingStringTO newValue = TypedIdUtil.createElementLink(newList);
					ret.setSelectedExpandedReferencingString(newValue);
					ret.getCcombo().setFocus();
				}
			}
		});
	}

	private static Button addButton(Composite clientArea, TabbedPropertySheetWidgetFactory factory, int style) {
		Button button = factory.createButton(clientArea, "...", style);
		// The button does not grab horizontal space, so the field beside it keeps the extra width.
		GridData gridData = new GridData(SWT.FILL, SWT.CENTER, false, false);
		button.setLayoutData(gridData);
		return button;
	}
}
