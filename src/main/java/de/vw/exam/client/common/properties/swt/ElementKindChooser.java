package de.vw.exam.client.common.properties.swt;

import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.Assert;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * SWT widget to choose a set of {@link de.vw.exam.shared.ws1.basetypes.ElementKind}s from a
 * set of allowed such.<br>
 * <ul>
 * <li>Organizes two lists, one of them for all the allowed element kinds that are selected and another one
 * for the remaining (i.e. not selected) allowed element kinds.</li>
 * <li>Allows to add particular elements into the selected set or to remove particular elements from there:
 * <ul>
 * <li>Use case: When the page is created, present a set of allowed element kinds that are currently selected
 * and the complementary set.</li>
 * <li>Change the selection by selecting some element kinds and pressing the add button</li>
 * </ul></li>
 * <li>The allowed elements can be restricted via {@link #setAllowedSet(Collection)}.</li>
 * <li>When elements are selected / unselected, a called client registered SelectionListener
 * is notified about modifications of selectedSet.</li>
 * </ul>
 */
public class ElementKindChooser {
	/**
	 * Presents the selected element kinds.
	 */
	protected final List selected;
	/**
	 * Presents the not selected element kinds.
	 */
	protected final List notSelected;
	private final Button select;
	private final Button unSelect;
	/**
	 * Set of currently selected {@link ElementKind}.
	 * Never <code>null</code>.
	 * On construction time empty.
	 * After the first call to {@link #refresh(Collection)} containing the current values derived
	 * from the properties.
	 * Is modified if the selection changes in this class.
	 */
	protected final EnumSet<ElementKind> selectedSet = ElementKind.getEnumeratorClass().noneOf();
	/**
	 * Set of allowed {@link ElementKind}s.
	 * Never <code>null</code>.
	 * Equal to complement of {@link #selectedSet} on construction time.
	 * Can be replaced via {@link #setAllowedSet(Collection)}.
	 */
	protected final EnumSet<ElementKind> allowedSet = EnumSet.complementOf(this.selectedSet);
	/**
	 * Map from title of {@link ElementKind} to particular instances.
	 */
	private Map<String, ElementKind> text2ElementKind = new HashMap<String, ElementKind>(
		this.allowedSet.size());
	/**
	 * Whether this chooser is enabled. <code>true</code> at the begin.
	 */
	private boolean enabled = true;

	/**
	 * Constructor: create the UI for this widget within the parent with the provided factory.
	 * @param factory factory to be used
	 * @param parent parent composite
	 * @param applicableTo description for the selected set
	 * @param notApplicableTo description for the not selected set
	 */
	public ElementKindChooser(
		TabbedPropertySheetWidgetFactory factory, Section parent, String applicableTo, String notApplicableTo) {

		// Filled once from the full set of kinds, because allowedSet is still the complement of
		// the empty selectedSet here. setAllowedSet never rebuilds this map, so refresh filters by
		// allowedSet instead.
		for (ElementKind kind : this.allowedSet) {
			this.text2ElementKind.put(EnumPresentation.getLabel(kind), kind);
		}
		parent.setLayout(new GridLayout());
		final Composite clientArea = factory.createComposite(parent);
		clientArea.setLayoutData(new GridData());
		final TableWrapLayout layout = new TableWrapLayout();
		// Three columns: each list spans two columns and its arrow button takes the third.
		layout.numColumns = 3;
		clientArea.setLayout(layout);
		parent.setClient(clientArea);
		factory.paintBordersFor(clientArea);
		CLabel label = factory.createCLabel(clientArea, notApplicableTo);
		TableWrapData twd = new TableWrapData();
		twd.colspan = 2;
		label.setLayoutData(twd);
		label = factory.createCLabel(clientArea, applicableTo);
		twd = new TableWrapData();
		label.setLayoutData(twd);
		this.notSelected = factory.createList(clientArea, SWT.MULTI | SWT.V_SCROLL);
		twd = new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL, 2, 1);
		twd.heightHint = 100;
		twd.maxWidth = 160;
		this.notSelected.setLayoutData(twd);
		// Marks the list so the factory's paintBordersFor on clientArea draws a text-style border
		// around it.
		notSelected.setData("FormWidgetFactory.drawBorder", "textBorder");
		this.select = factory.createButton(clientArea, "\uD83E\uDC62", SWT.PUSH);
		this.select.setLayoutData(new TableWrapData());
		this.selected = factory.createList(clientArea, SWT.MULTI | SWT.V_SCROLL);
		twd = new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL, 2, 1);
		twd.heightHint = 100;
		twd.maxWidth = 160;
		this.selected.setLayoutData(twd);
		selected.setData("FormWidgetFactory.drawBorder", "textBorder");
		this.unSelect = factory.createButton(clientArea, "\uD83E\uDC60", SWT.PUSH);
		this.unSelect.setLayoutData(new TableWrapData());

		// Listeners are attached only after both lists exist, because the adapters read them
		// through the fields.
		select.addSelectionListener(createSelectAdapter());
		unSelect.addSelectionListener(createUnselectAdapter());
	}

	/**
	 * @return a {@link SelectionAdapter} removing the selected element kinds from the list of selected element kinds
	 */
	private SelectionAdapter createUnselectAdapter() {
		// Only selectedSet changes here. Both lists keep their items until refresh(Collection) is
		// called again.
		return new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Each selected label is mapped back to its kind through EnumPresentation, not
				// through text2ElementKind.
				String[] selection = selected.getSelection();
				boolean modified = false;
				for (String element : selection) {
					final ElementKind toUnassign = EnumPresentation.getEnumLiteral(ElementKind.class,
						element);
					modified = remove(toUnassign, modified);
				}
				// Listeners get the button's event, and only if at least one kind actually left
				// selectedSet.
				if (modified) {
					// inform listeners
					for (SelectionListener listener : listeners) {
						listener.widgetSelected(e);
					}
				}
			}

			// Once modified is true it stays true, so one real removal anywhere in the loop
			// triggers notification.
			public boolean remove(final ElementKind toUnassign, boolean modified) {
				modified = selectedSet.remove(toUnassign) ? true : modified;
				return modified;
			}
		};
	}

	/**
	 * @return a {@link SelectionAdapter} adding the selected element kinds to the list of selected element kinds
	 */
	private SelectionAdapter createSelectAdapter() {
		// Mirrors the unselect adapter. It only adds to selectedSet and leaves the lists
		// untouched.
		return new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				String[] selection = notSelected.getSelection();
				boolean modified = false;
				for (String element : selection) {
					final ElementKind toAssign = EnumPresentation.getEnumLiteral(ElementKind.class,
						element);
					modified = add(toAssign, modified);
				}
				if (modified) {
					// inform listeners
					for (SelectionListener listener : listeners) {
						listener.widgetSelected(e);
					}
				}
			}

			// Returns true if this add changed the set or an earlier one already did.
			public boolean add(final ElementKind toAssign, boolean added) {
				added = selectedSet.add(toAssign) ? true : added;
				return added;
			}
		};
	}

	/**
	 * @param pEnabled flag whether controls should be enabled, default <code>true</code>
	 */
	public void setEnabled(boolean pEnabled) {
		// Only the two buttons follow the flag. Both lists stay enabled either way.
		if (this.enabled == pEnabled) {
			return;
		}
		this.enabled = pEnabled;
		select.setEnabled(pEnabled);
		unSelect.setEnabled(pEnabled);
	}

	/**
	 * Refreshes the current user selection based on the provided selected element kinds.
	 * @param newSelectedSet current selection.  Can be <code>null</code>.
	 */
	public void refresh(final Collection<ElementKind> newSelectedSet) {
		// A null collection leaves the selection empty. Kinds outside allowedSet stay in
		// selectedSet but appear in neither list.
		this.selectedSet.clear();
		if (newSelectedSet != null) {
			this.selectedSet.addAll(newSelectedSet);
		}
		this.selected.removeAll();
		this.notSelected.removeAll();
		String[] names = this.text2ElementKind.keySet().toArray(new String[this.text2ElementKind.size()]);
		// Labels are sorted by plain String order, so both lists are ordered by label text, not by
		// enum order.
		Arrays.sort(names);
		for (String label : names) {
			final ElementKind kind = this.text2ElementKind.get(label);

			if (this.allowedSet.contains(kind)) {
				if (this.selectedSet.contains(kind)) {
					this.selected.add(label);
				} else {
					this.notSelected.add(label);
				}
			}
		}
	}

	/**
	 * Listeners registered via {@link #addSelectionListener(SelectionListener)}.
	 * Clients may put and remove them.
	 * Null not allowed as value.
	 */
	protected final java.util.List<SelectionListener> listeners = new ArrayList<SelectionListener>();

	/**
	 * Add a selection listener.
	 * @param listener old or new not <code>null</code>.
	 */
	public void addSelectionListener(final SelectionListener listener) {
		// A null listener makes Assert.isLegal throw. Duplicates are kept and notified once per
		// registration.
		Assert.isLegal(listener != null);
		listeners.add(listener);
	}

	/**
	 * Removes a selection listener.
	 * @param listener old not <code>null</code>.
	 */
	public void removeSelectionListener(final SelectionListener listener) {
		Assert.isLegal(listener != null);
		// Removes only the first matching registration.
		listeners.remove(listener);
	}

	/**
	 * Resets the allowed set to newAllowedSet.
	 * @param newAllowedSet new allowed set. May be <code>null</code> or empty in which case the allowed set
	 * is empty.
	 */
	public void setAllowedSet(Collection<ElementKind> newAllowedSet) {
		// Takes effect in the lists only at the next refresh(Collection). A null collection
		// empties the allowed set, so both lists will be empty.
		this.allowedSet.clear();
		if (newAllowedSet != null) {
			this.allowedSet.addAll(newAllowedSet);
		}
	}

	/**
	 * Answer the selected ElementKind set.<br>
	 * @return current set, never <code>null</code>.
	 */
	public Set<ElementKind> getSelectedSet() {
		// Returns the live set, so changes made through it are seen by this chooser.
		return this.selectedSet;
	}
}
