/*
 * A thin wrapper that picks the platform ILog of the bundle owning a class and forwards error
 * entries to it. Each call to logger builds a new wrapper.
 */
package de.vw.exam.client.utilities.util.log;

import org.eclipse.core.runtime.ILog;

/**
 * Writes to the platform log of the bundle that owns the logging object.
 */
public final class Log {

    private final ILog log;

    private Log(ILog log) {
        this.log = log;
    }

    /**
     * @param owner the object that logs, or for static code its class
     * @return the log of its bundle
     */
    public static Log logger(Object owner) {
        // A Class argument is used as it is, so static code can pass its own class; any other
        // object stands for its runtime class.
        return new Log(ILog.of(owner instanceof Class<?> ? (Class<?>) owner : owner.getClass()));
    }

    public void error(String message, Throwable t) {
        log.error(message, t);
    }

    public void error(Throwable t, String... message) {
        // With no message parts, the throwable's string form becomes the message. Otherwise the
        // parts are joined by single spaces, so ("Load", "failed") gives "Load failed".
        log.error(message.length == 0 ? String.valueOf(t) : String.join(" ", message), t);
    }
}
