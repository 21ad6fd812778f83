/*
 * A subclass of ExamException whose message names the missing id, so any handler for ExamException
 * also catches it.
 */
package de.vw.exam.client.rpc.api.exception;

/**
 * The model server holds no element with the requested id.
 */
public class NonExistentElementException extends ExamException {

    private static final long serialVersionUID = 1L;

    public NonExistentElementException(String id) {
        super("No element with id " + id);
    }
}
