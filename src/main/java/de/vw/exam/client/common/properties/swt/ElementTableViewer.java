/*
 * Connects optional delete and move buttons to a JFace TableViewer that shows an EList, and keeps
 * each button's enablement in step with the table's selection. Each button setter registers an
 * adapter on its button. enableControls asks each wired adapter whether it can act, then combines
 * that answer with the viewer-wide enabled flag. setList replaces the input, sizes the columns,
 * and re-evaluates the buttons. Move actions go through the parent section's execute when a
 * section exists and otherwise run directly; afterwards the input and selection are reset and the
 * section is notified.
 */
package de.vw.exam.client.common.properties.swt;

import de.vw.exam.client.common.properties.pages.AbstractElementListPropertySection;
import de.vw.exam.shared.ws1.properties.PropertiesTO;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class ElementTableViewer {

	protected final AbstractElementListPropertySection<? extends PropertiesTO> parentSection;

	protected final TableViewer viewer;

	/**
	 * The enum denotes the type of action to be performed on the current selected element.
	 */
	public static enum ACTION {TOP, BOTTOM, UP, DOWN};

	/**
	 * This is a viewer-wide switch: while false, enableButtons disables every wired button
	 * regardless of the table selection.
	 */
	private boolean enabled = true;

	private Button deleteButton;
	private Button upButton;
	private Button downButton;
	private Button topButton;
	private Button bottomButton;


	private DeletingSelectionAdapter deleteAdapter;
	private ActionSelectionAdapter upAdapter;
	private ActionSelectionAdapter downAdapter;
	private ActionSelectionAdapter topAdapter;
	private ActionSelectionAdapter bottomAdapter;


	public ElementTableViewer(AbstractElementListPropertySection<? extends PropertiesTO> parentSection, TableViewer viewer) {
		this.parentSection = parentSection;
		this.viewer = viewer;
	}
	public void setDeleteButton(Button b) {
		setDeleteButton(b, null);
	}
	/**
	 * A null adapter falls back to a default DeletingSelectionAdapter bound to this viewer and
	 * section. Button and adapter are stored together, so enableControls can rely on deleteAdapter
	 * whenever deleteButton is set.
	 */
	public void setDeleteButton(Button b, DeletingSelectionAdapter delAdapter) {
		deleteButton = b;
		deleteAdapter = delAdapter;
		if (deleteAdapter == null) {
			deleteAdapter = new DeletingSelectionAdapter(viewer, parentSection);
		}
		b.addSelectionListener(deleteAdapter);
	}
	public void setUpButton(Button b) {
		// Each move setter creates a new adapter bound to one ACTION and this viewer, and stores
		// it beside the button for enableControls.
		upButton = b;
		upAdapter = new ActionSelectionAdapter(ACTION.UP, this);
		b.addSelectionListener(upAdapter);
	}
	public void setDownButton(Button b) {
		downButton = b;
		downAdapter = new ActionSelectionAdapter(ACTION.DOWN, this);
		b.addSelectionListener(downAdapter);
	}
	public void setTopButton(Button b) {
		topButton = b;
		topAdapter = new ActionSelectionAdapter(ACTION.TOP, this);
		b.addSelectionListener(topAdapter);
	}
	public void setBottomButton(Button b) {
		bottomButton = b;
		bottomAdapter = new ActionSelectionAdapter(ACTION.BOTTOM, this);
		b.addSelectionListener(bottomAdapter);
	}
	/**
	 * Set the list to be shown in the Table.
	 * @param list list to show, may be <code>null</code> in which case, the list is empty.
	 */
	public void setList(EList<? extends EObject> list) {
		final Table table = viewer.getTable();
		// The listener is removed here and added again after the update, so repeated setList calls
		// leave it registered exactly once.
		table.removeSelectionListener(selectionListener);
		viewer.setInput(list);
		// do the column packing
		Layout parentLayout = table.getParent().getLayout();
		// CHECKSTYLE:OFF 
		if (parentLayout instanceof TableColumnLayout) {
			// ok, column widths are defined by the layout
		} else {
			// Without a TableColumnLayout, each column is packed to fit its current content.
			TableColumn[] columns = table.getColumns();
			// each column gets the space it needs
			for (TableColumn c : columns) {
				c.pack();
			}
		}
		// CHECKSTYLE:ON
		table.addSelectionListener(selectionListener);
		// A new list can change both the item count and the selection, so every button is
		// re-evaluated.
		enableControls();
	}

	/**
	 * Controls whether the table is enabled or not.<br>
	 * @param pEnabled flag for enabled
	 */
	public void setEnabled(boolean pEnabled) {
		if (this.enabled == pEnabled) {
			return;
		}
		this.enabled = pEnabled;
		enableControls();
	}

	/**
	 * The button is enabled only when the viewer is enabled and the action is possible. An
	 * IllegalArgumentException from setEnabled is dropped so that enableControls goes on to the
	 * remaining buttons.
	 */
	protected void enableButtons(Button b, boolean isEnabled) {
		try {
			b.setEnabled(enabled && isEnabled);
		} catch (IllegalArgumentException e) {
			// ignored
		}
	}

	public AbstractElementListPropertySection<? extends PropertiesTO> getParentSection() {
		return parentSection;
	}
	public TableViewer getViewer() {
		return viewer;
	}
	/**
	 * Buttons that were never set are skipped. Each wired button asks its own adapter.
	 */
	public void enableControls() {
		if (deleteButton != null) {
			enableButtons(deleteButton, deleteAdapter.canDelete());
		}

		if (upButton != null) {
			enableButtons(upButton, upAdapter.canRun());
		}

		if (downButton != null) {
			enableButtons(downButton, downAdapter.canRun());
		}

		if (topButton != null) {
			enableButtons(topButton, topAdapter.canRun());
		}

		if (bottomButton != null) {
			enableButtons(bottomButton, bottomAdapter.canRun());
		}
	}

	private final SelectionListener selectionListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent e) {
			// Only events from this viewer's own table trigger a re-evaluation.
			if (e.getSource().equals(viewer.getTable())) {
				enableControls();
			}
		}
	};



	/**
	 * Moves the single selected row to the top or bottom, or one step up or down. run computes
	 * newSelected and newInput, and widgetSelected applies them afterwards, so run must have
	 * executed before they are read.
	 */
	protected static class ActionSelectionAdapter extends SelectionAdapter implements Runnable {
		private final ACTION action;
		private final ElementTableViewer parent;

		private int newSelected; // new selection index
		private Object newInput; // new input of the table

		protected ActionSelectionAdapter(final ACTION action, final ElementTableViewer parent) {
			this.action = action;
			this.parent = parent;
		}
		// CHECKSTYLE:OFF

		@Override
		public void widgetSelected(final SelectionEvent e) {
			if (!canRun()) {
				// may not be possible
				return;
			}

			final AbstractElementListPropertySection<? extends PropertiesTO> section = parent.parentSection;

			// Without a section the move is only run, and nothing is saved or notified.
			if (section != null) {
				section.execute(this, parent.viewer.getTable()); // set newSelected, newInput
			} else {
				run();
			}
			// Setting the input again refreshes the reordered list; the selection then follows the
			// moved row.
			parent.viewer.setInput(newInput);

			parent.viewer.getTable().setSelection(newSelected);
			parent.enableControls();

			if (section != null) {
				section.notifyContentsChanged(section.getElement());
			}
		}

		public boolean canRun() {

			// A section that reports its list as unchangeable blocks every move.
			if ((parent != null) && 
				(parent.getParentSection() != null) &&
				(!parent.getParentSection().isListChangeable())) {
			    return false;
			}

			Table table = parent.viewer.getTable();

			// unless exactly one row is selected deactivate every button
			int numSelected = table.getSelectionCount();
			if (numSelected != 1) {
				return false;
			}

			int count = table.getItemCount();
			if (count <= 1) {
				return false; // nothing to be moved
			}

			// we have exactly one selected item
			int selected = table.getSelectionIndex();
			// Example with count 4: at selected 0, TOP and UP are false while BOTTOM and DOWN are
			// true (0 < 3); at selected 3, UP is true and DOWN is false.
			switch (action) {
				case TOP: 		// fallthrough
				case UP:		return ((selected > 0) && (selected < count));
				case BOTTOM: 	// fallthrough
				case DOWN:		return ((selected >= 0) && (selected < (count - 1)));
			}

			return true;
		}

		@Override
		public void run() {
			// The input is cast to EList, so this relies on setList having been given one.
			EList<? extends EObject> list = (EList<? extends EObject>)parent.viewer.getInput();
			newInput = list;
			int count = parent.viewer.getTable().getItemCount();
			int selected = parent.viewer.getTable().getSelectionIndex();
			switch (action) {
				case TOP: newSelected = 0; break;
				case BOTTOM: newSelected = count - 1; break;
				case UP: newSelected = selected - 1; break;
				case DOWN: newSelected = selected + 1; break;
			}
			// EList.move(newPosition, oldPosition): with count 5 and selected 3, BOTTOM moves row
			// 3 to row 4, and UP moves it to row 2.
			list.move(newSelected, selected);
		}
	}
}
