package de.vw.exam.client.common.adapter;

import de.vw.exam.shared.ws1.base.ObjectTO;

/**
 * Converts an object, such as a selected tree node, to the object it stands for.
 */
public interface IObjectTOAdapter {

    /**
     * @return the object, or null
     */
    ObjectTO adapt(Object object);
}
