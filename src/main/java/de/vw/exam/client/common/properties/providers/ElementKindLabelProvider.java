/*
 * Shows an ElementKind with the icon and label that EnumPresentation defines for it.
 */
package de.vw.exam.client.common.properties.providers;

import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class ElementKindLabelProvider extends LabelProvider {
	
	@Override
	public Image getImage(Object element) {
		// Elements must be ElementKind values; anything else fails this cast and the one in
		// getText.
		ExamImageDescriptor descr = EnumPresentation.getIcon((ElementKind) element);
		if (descr != null) {
			return ImageHelper.getImage(descr);
		}
		return null;
	}
	
	@Override
	public String getText(Object element) {
		String rv = EnumPresentation.getLabel((ElementKind) element);
		// A null or empty label shows a fixed placeholder rather than a blank cell.
		if (rv == null || rv.isEmpty()) {
			rv = "<unknown element type>"; //$NON-NLS-1$
		}
		return rv;
	}

}
