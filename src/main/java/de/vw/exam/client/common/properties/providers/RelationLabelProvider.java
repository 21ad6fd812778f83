/*
 * Labels relation cells either from a model or browser element directly or, for a
 * DomainRelationItemTO, from the element it references.
 */
package de.vw.exam.client.common.properties.providers;

import de.vw.exam.client.common.ui.id.text.TypedIdUtil;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;
import de.vw.exam.shared.ws1.properties.DomainRelationItemTO;

@SuppressWarnings("restriction")
public class RelationLabelProvider extends  BasePropertyTypedIdLabelProvider {

	@Override
	public String getToolTipText(Object element) {
		if (element instanceof BrowserElementTO) {
			return ((BrowserElementTO) element).getFullname().getDisplayText();
		} else if (element instanceof DomainRelationItemTO) {
			// Delegates to the referenced element, so the tooltip is non-null only if that
			// reference resolves to a BrowserElementTO.
			return getToolTipText(((DomainRelationItemTO) element).getReferenced());
		}
		return null;
	}

	@Override
	public String getText(Object element) {
		typedIdRegions.clear();
		if (element instanceof ModelElementTO) {
			typedIdRegions = TypedIdUtil.convertDisplayTextToSegments(((ModelElementTO) element).getName(), 0);
			return ((ModelElementTO) element).getName().getDisplayText();
		} else if (element instanceof DomainRelationItemTO) {
			// The recursive call clears the segments again and records those of the referenced
			// element's name.
			return getText(((DomainRelationItemTO) element).getReferenced());
		}
		return null;
	}

}
