/*
 * Supplies the stereotype-name column of stereotype assignments: the short name as text, the full
 * name as tooltip, and an icon that shows whether the stereotype is visible.
 */
package de.vw.exam.client.common.properties.providers;

import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.properties.StereoTO;
import de.vw.exam.shared.ws1.properties.StereotypeAssignmentTO;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * 
 * Der LabelProvider, der in der Stereotypzuordnung für die Stereotypnamenspalte verwendet wird.
 * 
 */
public class StereotypeAssignmentStereotypeNameLabelProvider extends ColumnLabelProvider {

	@Override
	public String getToolTipText(Object element) {
		StereoTO styp = getStereotype(element);			
		if (styp != null) {				
			return styp.getFullname().getDisplayText();
		}
		return null;
	}

	@Override
	public String getText(Object element) {
		StereoTO styp = getStereotype(element);			
		if (styp != null) {				
			return styp.getName().getDisplayText();
		}
		return null;
	}

	/**
	 * Returns null for anything other than a StereotypeAssignmentTO, and text and tooltip are then
	 * null too.
	 */
	public StereoTO getStereotype(Object element) {
		if (element instanceof StereotypeAssignmentTO) {
			return ((StereotypeAssignmentTO) element).getStereotype();
		}
		return null;
	}

	@Override
	public Image getImage(Object element) {
		if (element instanceof StereotypeAssignmentTO) {
			StereotypeAssignmentTO stereoAssignmentTO = (StereotypeAssignmentTO)element;
			// A hidden stereotype gets the INVISIBLE icon. Here the assignment must carry a
			// stereotype, whereas text and tooltip return null when it is missing.
			if(!stereoAssignmentTO.getStereotype().isVisible()){
				return ImageHelper.getImage(ImageHelper.getImageDescriptor(ImageConstants.INVISIBLE));
			}
		}
		// Visible stereotypes and any other element get the standard stereotype icon.
		return ImageHelper.getImage(ImageConstants.STEREOTYPE);
	}
}
