/*
 * The checked exception that every call of the client's remote API declares; it carries only a
 * message.
 */
package de.vw.exam.client.rpc.api.exception;

/**
 * A request to the model server failed.
 */
public class ExamException extends Exception {

    private static final long serialVersionUID = 1L;

    public ExamException(String message) {
        super(message);
    }
}
