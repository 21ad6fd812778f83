package de.vw.exam.client.common.adapter;

/**
 * Answers the client's questions about an object.
 */
public interface IExamAdapter {

    /**
     * @return false to veto deleting the object
     */
    boolean isDeletable(Object object);
}
