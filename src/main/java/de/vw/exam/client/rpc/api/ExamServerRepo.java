/*
 * Shares the current model server with the whole client through a single enum instance. connect
 * swaps the server, get returns it unchecked, getSafe hides a disconnected server, and srv turns
 * its absence into an ExamException.
 */
package de.vw.exam.client.rpc.api;

import de.vw.exam.client.rpc.api.exception.ExamException;

/**
 * Holds the model server the client is connected to.
 */
public enum ExamServerRepo {
    INSTANCE;

    /**
     * Volatile so that a server set by connect on one thread is seen by readers on other threads.
     */
    private volatile ExamServer server;

    /**
     * @param connected the server to use from now on, or null to disconnect
     */
    public void connect(ExamServer connected) {
        this.server = connected;
    }

    /**
     * @return the server, or null
     */
    public ExamServer get() {
        return server;
    }

    /**
     * @return the server if it is connected, else null
     */
    public ExamServer getSafe() {
        // The field is read once into a local, so a concurrent connect(null) cannot change the
        // server between the null check and the return.
        ExamServer s = server;
        return s != null && s.isConnected() ? s : null;
    }

    /**
     * @return the connected server
     * @throws ExamException if there is none
     */
    public ExamServer srv() throws ExamException {
        ExamServer s = getSafe();
        if (s == null) {
            throw new ExamException("Not connected to a model server");
        }
        return s;
    }
}
