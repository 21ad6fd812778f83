package de.vw.exam.shared.ws1.properties;

import de.vw.exam.shared.ws1.browser.BrowserElementTO;

/**
 * A stereotype as assignments refer to it.
 */
public interface StereoTO extends BrowserElementTO {
}
