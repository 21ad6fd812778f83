package de.vw.exam.client.common.adapter;

import de.vw.exam.shared.ws1.base.ModelElementTO;

/**
 * Converts an object, such as a selected tree node, to the model element it stands for.
 */
public interface IElementTOAdapter {

    /**
     * @return the model element, or null
     */
    ModelElementTO adapt(Object object);
}
