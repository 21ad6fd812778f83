/*
 * Adds an element id and kind to a plain fragment, and NameUtil writes both of them, with the
 * display text, into the database form.
 */
package de.vw.exam.shared.ws1.types;

import de.vw.exam.shared.ws1.basetypes.ElementKind;

/**
 * A piece of an {@link ExpandedReferencingStringTO} that refers to a model element; its display text is the element's name.
 */
public interface TextReferenceTO extends TextFragmentTO {

    String getId();

    void setId(String id);

    ElementKind getType();

    void setType(ElementKind type);
}
