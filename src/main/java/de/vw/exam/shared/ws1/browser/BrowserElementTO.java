/*
 * Adds the element's full name to the base model element, for display in the model browser.
 */
package de.vw.exam.shared.ws1.browser;

import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.types.FullnameTO;

/**
 * A model element as the model browser shows it.
 */
public interface BrowserElementTO extends ModelElementTO {

    FullnameTO getFullname();
}
