/*
 * A non-instantiable holder whose only method forwards its arguments unchanged to Adapters.adapt,
 * so callers use the platform's adaptation through one client-side entry point.
 */
package de.vw.exam.client.common.adapter;

import org.eclipse.core.runtime.Adapters;

/**
 * Adapts objects to the client's adapter types through the platform's adapter manager, where the client's plug-ins
 * register their adapters.
 */
public final class ExamAdapterManager {

    private ExamAdapterManager() {
    }

    /**
     * @param adaptable the object to adapt, may be null
     * @param type the adapter type
     * @return the object itself if it is of the type, else its adapter, or null
     */
    public static <T> T getAdapter(Object adaptable, Class<T> type) {
        return Adapters.adapt(adaptable, type);
    }
}
