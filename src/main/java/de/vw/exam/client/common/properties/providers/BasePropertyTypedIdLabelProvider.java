/*
 * Base for property-cell label providers whose getText records, as a side effect, the typed-id
 * text segments of the label it returns. The icon comes from the element's IWorkbenchAdapter.
 */
package de.vw.exam.client.common.properties.providers;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.client.utilities.util.datatypes.TextSegment;
import de.vw.exam.client.utilities.util.image.ImageHelper;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.model.IWorkbenchAdapter;

@SuppressWarnings("restriction")
public abstract class BasePropertyTypedIdLabelProvider extends ColumnLabelProvider {

	/**
	 * Subclasses fill or replace this in getText, so it describes only the most recently labelled
	 * element.
	 */
	protected Collection<TextSegment> typedIdRegions = new ArrayList<TextSegment>();
	
	@Override
	public Image getImage(Object element) {
		if (element == null) {
			return null;
		}
		IWorkbenchAdapter adapter = ExamAdapterManager.getAdapter(element, IWorkbenchAdapter.class);
		// Elements without a workbench adapter get no icon.
		if (adapter == null) {
			return null;
		}
		return ImageHelper.getImage(adapter.getImageDescriptor(element));
	}

	public Collection<TextSegment> getTypedIdRegions() {
		return typedIdRegions;
	}


}
