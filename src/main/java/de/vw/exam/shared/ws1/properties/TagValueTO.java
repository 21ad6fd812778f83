/*
 * Binds a tag definition to its value, which is stored as an expanded referencing string, and
 * gives each value its own writable flag.
 */
package de.vw.exam.shared.ws1.properties;

import de.vw.exam.shared.ws1.types.ExpandedReferencingStringTO;

import org.eclipse.emf.ecore.EObject;

/**
 * The value of a tag on an element.
 */
public interface TagValueTO extends EObject {

    TagDefTO getTagDef();

    void setTagDef(TagDefTO tagDef);

    ExpandedReferencingStringTO getValue();

    void setValue(ExpandedReferencingStringTO value);

    boolean isWritable();

    void setWritable(boolean writable);
}
