/*
 * Labels class attribute rows with the short name and tooltips with the full name. The name's
 * typed-id segments are collected during getText.
 */
package de.vw.exam.client.common.properties.providers;

import de.vw.exam.client.common.ui.id.text.TypedIdUtil;
import de.vw.exam.shared.ws1.properties.ClassAttributeDetailsTO;
import de.vw.exam.shared.ws1.types.NameTO;

public class ClassAttributeLabelProvider extends BasePropertyTypedIdLabelProvider {

	@Override
	public String getToolTipText(Object element) {
		if (element instanceof ClassAttributeDetailsTO) {
			return ((ClassAttributeDetailsTO) element).getFullname().getDisplayText();
		}
		return null;
	}

	@Override
	public String getText(Object element) {
		// Cleared before the type check, so any element other than ClassAttributeDetailsTO leaves
		// no segments.
		typedIdRegions.clear();
		if (!(element instanceof ClassAttributeDetailsTO)) {
			return null;
		}
		NameTO name = ((ClassAttributeDetailsTO) element).getName();
		typedIdRegions = TypedIdUtil.convertDisplayTextToSegments(name, 0);
		return name.getDisplayText();
	}

}
