package de.vw.exam.client.common.ui.id.viewer;

/**
 * A row of a typed-id viewer.
 */
public interface ITypedIdItem {

    /**
     * @return the row's element
     */
    Object getData();
}
