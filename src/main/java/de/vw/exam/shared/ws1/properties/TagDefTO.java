/*
 * Exposes a tag definition as a model element together with the value type its tags take.
 */
package de.vw.exam.shared.ws1.properties;

import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.TagDefType;

/**
 * A tag definition as tag values refer to it.
 */
public interface TagDefTO extends ModelElementTO {

    TagDefType getTagDefType();
}
