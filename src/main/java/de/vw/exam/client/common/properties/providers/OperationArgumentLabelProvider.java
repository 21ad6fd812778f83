/*
 * Labels operation-argument rows with the argument name, for text and tooltip alike, and records
 * the name's typed-id segments in getText.
 */
package de.vw.exam.client.common.properties.providers;

import de.vw.exam.client.common.ui.id.text.TypedIdUtil;
import de.vw.exam.shared.ws1.properties.OperationArgumentPropertiesTO;

public class OperationArgumentLabelProvider extends BasePropertyTypedIdLabelProvider {

	@Override
	public String getToolTipText(Object element) {
		if (!(element instanceof OperationArgumentPropertiesTO)) {
			return null;
		}
		return ((OperationArgumentPropertiesTO) element).getName().getDisplayText();
	}

	@Override
	public String getText(Object element) {
		// Reset first, so that an element of another type leaves no segments from the previous
		// row.
		typedIdRegions.clear();
		if (!(element instanceof OperationArgumentPropertiesTO)) {
			return null;
		}
		typedIdRegions = TypedIdUtil.convertDisplayTextToSegments(((OperationArgumentPropertiesTO)element).getName(), 0);
		return ((OperationArgumentPropertiesTO)element).getName().getDisplayText();
	}

}
