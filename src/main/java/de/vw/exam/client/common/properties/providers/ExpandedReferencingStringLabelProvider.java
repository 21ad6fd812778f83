/*
 * Labels ExpandedReferencingStringTO cells with their display text. The tooltip reuses getText, so
 * showing it refreshes the segments as well.
 */
package de.vw.exam.client.common.properties.providers;

import de.vw.exam.client.common.ui.id.text.TypedIdUtil;
import de.vw.exam.shared.ws1.types.ExpandedReferencingStringTO;

/**
 * Default label provider for properties view cells.
 * 
 * For cells showing strings with type/id.
 */
@SuppressWarnings("restriction")
public class ExpandedReferencingStringLabelProvider extends BasePropertyTypedIdLabelProvider {

	@Override
	public String getText(Object element) {
		typedIdRegions.clear();
		if (!(element instanceof ExpandedReferencingStringTO)) {
			return null;
		}

		ExpandedReferencingStringTO text = (ExpandedReferencingStringTO) element;
		// Refills the existing list instead of replacing it, so a collection obtained earlier from
		// getTypedIdRegions changes with each call.
		typedIdRegions.addAll(TypedIdUtil.convertDisplayTextToSegments(text, 0));
		return text.getDisplayText();
	}

	@Override
	public String getToolTipText(Object element) {
		return getText(element);
	}

}
