/*
 * Checks inside the running platform that getDefault returns a plugin tied to the very Bundle
 * object the framework resolves for its class. It also checks that this bundle is ACTIVE and that
 * the plugin reports that bundle's symbolic name.
 */
package de.vw.exam.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import de.vw.exam.client.common.properties.internal.PropertiesPlugin;

import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * J30: the platform started the bundle's activator, which then answers with the bundle's symbolic name.
 */
class PropertiesPluginTest {

    @Test
    void activatorIsStartedByThePlatform() {
        PropertiesPlugin plugin = PropertiesPlugin.getDefault();
        Bundle bundle = FrameworkUtil.getBundle(PropertiesPlugin.class);
        assertSame(bundle, plugin.getBundle());
        assertEquals(Bundle.ACTIVE, bundle.getState());
        assertEquals("de.vw.exam.client.common.properties", plugin.getSymbolicName());
    }
}
