/*
 * Labels operation rows with the operation name, used for both text and tooltip, and records the
 * name's typed-id segments while getText runs.
 */
package de.vw.exam.client.common.properties.providers;

import de.vw.exam.client.common.ui.id.text.TypedIdUtil;
import de.vw.exam.shared.ws1.base.OperationTO;

public class ClassOperationLabelProvider extends BasePropertyTypedIdLabelProvider {
	
	@Override
	public String getToolTipText(Object element) {
		if (element instanceof OperationTO) {
			return ((OperationTO) element).getName().getDisplayText();
		}
		return null;
	}

	@Override
	public String getText(Object element) {
		// Any other element yields null text and an empty segment list.
		typedIdRegions.clear();
		if (!(element instanceof OperationTO)) {
			return null;
		}
		
		typedIdRegions = TypedIdUtil.convertDisplayTextToSegments(((OperationTO) element).getName(), 0);
		return ((OperationTO) element).getName().getDisplayText();
	}
	

}
