/*
 * Combines a tag definition with browser display data and adds its definition text.
 */
package de.vw.exam.shared.ws1.properties;

import de.vw.exam.shared.ws1.browser.BrowserElementTO;

/**
 * A tag definition of a stereotype.
 */
public interface StereotypeTagDefinitionTO extends TagDefTO, BrowserElementTO {

    String getDefinition();
}
