package de.vw.exam.client.common.properties.pages;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.internal.views.properties.tabbed.view.TabbedPropertyList;
import org.eclipse.ui.internal.views.properties.tabbed.view.TabbedPropertyViewer;

/**
 * Suppresses the additional, unintended selection event that is sent to the viewer's SelectionChangeListener
 * when a non-empty selection is fired more than once while a selection is being set.
 */
@SuppressWarnings("restriction")
class ExamTabbedPropertyViewer extends TabbedPropertyViewer {

	/**
	 * A depth counter rather than a flag, so nested setSelection calls keep it raised until the
	 * outermost call returns.
	 */
	private int isInSetSelection = 0;
	/**
	 * Counts the non-empty events already fired during the current setSelection.
	 */
	private int fireTimes = 0;

	ExamTabbedPropertyViewer(TabbedPropertyList list) {
		super(list);
	}

	@Override
	public void setSelection(ISelection selection, boolean reveal) {
		try {
			isInSetSelection++;
			super.setSelection(selection, reveal);
		} finally {
			isInSetSelection--;
			if (isInSetSelection == 0) {
				fireTimes = 0;
			}
		}
	}

	@Override
	protected void fireSelectionChanged(SelectionChangedEvent event) {
		// Empty selections always pass through and leave fireTimes unchanged.
		if (event.getSelection().isEmpty()) {
			super.fireSelectionChanged(event);
			return;
		} else if (isInSetSelection > 0) {
			// The second non-empty event inside one setSelection is dropped and the counter reset,
			// so a third event would fire again.
			if (fireTimes > 0) {
				fireTimes = 0;
				return;
			}
		} else {
			fireTimes = 0;
		}
		super.fireSelectionChanged(event);

		if (isInSetSelection > 0) {
			fireTimes++;
		}
	}
	
}
