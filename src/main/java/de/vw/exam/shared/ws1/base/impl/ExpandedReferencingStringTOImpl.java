/*
 * Holds a text made of fragments in the 'fragments' feature, some of them plain text and some
 * references to elements. getDisplayText joins the fragments into one string. Name and Fullname
 * reuse that logic under their own EClass, with no code of their own.
 */
package de.vw.exam.shared.ws1.base.impl;

import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.types.ExpandedReferencingStringTO;
import de.vw.exam.shared.ws1.types.FullnameTO;
import de.vw.exam.shared.ws1.types.NameTO;
import de.vw.exam.shared.ws1.types.TextFragmentTO;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;

/**
 * A text with references; the nested classes are names and qualified names.
 */
public class ExpandedReferencingStringTOImpl extends TOImpl implements ExpandedReferencingStringTO {

    public ExpandedReferencingStringTOImpl() {
        // Plain instances use the generic referencing string EClass, and the subclasses go through
        // the protected constructor instead.
        this(BaseMeta.EXPANDED_REFERENCING_STRING);
    }

    protected ExpandedReferencingStringTOImpl(EClass eClass) {
        super(eClass);
    }

    @Override
    public String getDisplayText() {
        // Appends each fragment's display text in list order with no separator. For example,
        // fragments showing 'Open ' and 'Door' give 'Open Door', and an empty list gives an empty
        // string.
        StringBuilder text = new StringBuilder();
        for (TextFragmentTO fragment : getFragments()) {
            text.append(fragment.getDisplayText());
        }
        return text.toString();
    }

    @Override
    @SuppressWarnings("unchecked")
    public EList<TextFragmentTO> getFragments() {
        // The cast is unchecked because TOImpl.get returns Object, so the feature must hold a list
        // of TextFragmentTO.
        return (EList<TextFragmentTO>) get("fragments");
    }

    /** A name. */
    public static class Name extends ExpandedReferencingStringTOImpl implements NameTO {
        public Name() {
            super(BaseMeta.NAME);
        }
    }

    /** A qualified name. */
    public static class Fullname extends ExpandedReferencingStringTOImpl implements FullnameTO {
        public Fullname() {
            super(BaseMeta.FULLNAME);
        }
    }
}
