/*
 * Labels variable-mapping rows with the mapping name and tooltips with its full name, recording
 * the name's typed-id segments in getText.
 */
package de.vw.exam.client.common.properties.providers;

import de.vw.exam.client.common.ui.id.text.TypedIdUtil;
import de.vw.exam.shared.ws1.properties.VariableMappingUsingTO;

public class MappingLabelProvider extends BasePropertyTypedIdLabelProvider {

	@Override
	public String getToolTipText(Object element) {
		if (element instanceof VariableMappingUsingTO) {
			return ((VariableMappingUsingTO) element).getFullname().getDisplayText();
		}
		// Other elements fall back to the tooltip that ColumnLabelProvider supplies by default.
		return super.getToolTipText(element);
	}

	@Override
	public String getText(Object element) {
		typedIdRegions.clear();
		if (!(element instanceof VariableMappingUsingTO)) {
			return null;
		}		
		typedIdRegions = TypedIdUtil.convertDisplayTextToSegments(((VariableMappingUsingTO) element).getName(), 0);
		return ((VariableMappingUsingTO) element).getName().getDisplayText();
	}

}
