/*
 * Plugin class that stores the most recently constructed instance in a static field; getDefault
 * returns it, or null before any construction.
 */
package de.vw.exam.client.common.properties.internal;

import de.vw.exam.client.utilities.util.plugin.AbstractBasicUIPlugin;

public class PropertiesPlugin extends AbstractBasicUIPlugin
{
    private static PropertiesPlugin plugin;

    public PropertiesPlugin()
    {
        plugin = this;
    }

    public static PropertiesPlugin getDefault()
    {
        return plugin;
    }
}
