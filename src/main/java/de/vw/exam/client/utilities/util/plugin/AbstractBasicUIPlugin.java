/*
 * Extends the Eclipse UI plug-in base with one accessor, which returns the bundle's symbolic name
 * for use as the plug-in id.
 */
package de.vw.exam.client.utilities.util.plugin;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Base of the client's UI plug-in activators.
 */
public abstract class AbstractBasicUIPlugin extends AbstractUIPlugin {

    /**
     * @return the plug-in's id: its bundle's symbolic name
     */
    public String getSymbolicName() {
        return getBundle().getSymbolicName();
    }
}
