/*
 * Represents one piece of a referencing text. Plain fragments keep their text in 'displayText',
 * and Reference adds the id and kind of the referenced element under BaseMeta.TEXT_REFERENCE.
 * ExpandedReferencingStringTOImpl joins these display texts into the full string.
 */
package de.vw.exam.shared.ws1.base.impl;

import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.types.TextFragmentTO;
import de.vw.exam.shared.ws1.types.TextReferenceTO;

import org.eclipse.emf.ecore.EClass;

/**
 * A piece of plain text; the nested class is a reference to an element.
 */
public class TextFragmentTOImpl extends TOImpl implements TextFragmentTO {

    public TextFragmentTOImpl() {
        this(BaseMeta.TEXT_FRAGMENT);
    }

    protected TextFragmentTOImpl(EClass eClass) {
        super(eClass);
    }

    @Override
    public String getDisplayText() {
        // Returns the stored text as it is, for references too; nothing here looks it up from the
        // referenced element.
        return (String) get("displayText");
    }

    @Override
    public void setDisplayText(String text) {
        set("displayText", text);
    }

    /** A reference to an element; its display text is the element's name. */
    public static class Reference extends TextFragmentTOImpl implements TextReferenceTO {
        public Reference() {
            // Only the EClass differs from a plain fragment. It must also define 'displayText',
            // because the inherited accessors read and write it.
            super(BaseMeta.TEXT_REFERENCE);
        }

        @Override
        public String getId() {
            return (String) get("id");
        }

        @Override
        public void setId(String id) {
            set("id", id);
        }

        @Override
        public ElementKind getType() {
            return (ElementKind) get("type");
        }

        @Override
        public void setType(ElementKind type) {
            set("type", type);
        }
    }
}
