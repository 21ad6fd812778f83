/*
 * Holds only a display text; TextReferenceTO adds the referenced id and kind.
 */
package de.vw.exam.shared.ws1.types;

import org.eclipse.emf.ecore.EObject;

/**
 * A piece of an {@link ExpandedReferencingStringTO}: plain text.
 */
public interface TextFragmentTO extends EObject {

    String getDisplayText();

    void setDisplayText(String text);
}
