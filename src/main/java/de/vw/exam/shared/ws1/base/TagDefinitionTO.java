/*
 * Adds to the model element features the tag definition's value type, which can only be read here.
 */
package de.vw.exam.shared.ws1.base;

import de.vw.exam.shared.ws1.basetypes.TagDefType;

/**
 * A tag definition: the name and type of the values that elements may be tagged with.
 */
public interface TagDefinitionTO extends ModelElementTO {

    TagDefType getTagDefType();
}
