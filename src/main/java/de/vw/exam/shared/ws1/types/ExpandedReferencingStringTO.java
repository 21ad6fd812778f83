/*
 * Declares getters only; a text is built by adding fragments to the list that getFragments
 * returns, as StandInServer.text does.
 */
package de.vw.exam.shared.ws1.types;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A text with embedded references to model elements: a list of fragments, plain text or references. Its display text joins the fragments' display texts.
 */
public interface ExpandedReferencingStringTO extends EObject {

    String getDisplayText();

    EList<TextFragmentTO> getFragments();
}
