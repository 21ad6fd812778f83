/*
 * Shows StereotypeBrowserTO elements by their name; other elements get null text.
 */
package de.vw.exam.client.common.properties.providers;

import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.browser.StereotypeBrowserTO;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

public class StereotypeLabelProvider extends ColumnLabelProvider {
 
  
	@Override
	public String getText(Object element) {
		if(element instanceof StereotypeBrowserTO){
			return ((StereotypeBrowserTO)element).getName().getDisplayText();
		}		
		return null;
	}

	@Override
	public Image getImage(Object element) {
		// Every element, whatever its type, gets the same stereotype icon.
		return ImageHelper.getImage(ImageConstants.STEREOTYPE);
	}

}
