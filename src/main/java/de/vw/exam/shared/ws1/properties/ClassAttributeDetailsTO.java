/*
 * Describes one attribute of a class as a model element with its full name.
 */
package de.vw.exam.shared.ws1.properties;

import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.types.FullnameTO;

/**
 * An attribute of a class.
 */
public interface ClassAttributeDetailsTO extends ModelElementTO {

    FullnameTO getFullname();
}
