package de.vw.exam.shared.ws1.browser;

/**
 * A stereotype as the model browser shows it.
 */
public interface StereotypeBrowserTO extends BrowserElementTO {
}
