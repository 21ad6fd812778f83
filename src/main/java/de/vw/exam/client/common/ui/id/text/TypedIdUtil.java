/*
 * Converts between three forms of a text with references: the fragment list of an
 * ExpandedReferencingStringTO, its database string produced by NameUtil, and the display-text
 * regions of the references used for underlining. convertDbTextToRefString parses
 * NameUtil.REFERENCE matches back into fragments, reading group 1 as the kind name, group 2 as the
 * id and group 3 as the shown text. createPlain and createReference build every fragment, so plain
 * and reference fragments are set up the same way by all the methods.
 */
package de.vw.exam.client.common.ui.id.text;

import de.vw.exam.client.utilities.util.datatypes.TextSegment;
import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;
import de.vw.exam.shared.ws1.browser.devel.BrowserTOFactory;
import de.vw.exam.shared.ws1.types.ExpandedReferencingStringTO;
import de.vw.exam.shared.ws1.types.TextFragmentTO;
import de.vw.exam.shared.ws1.types.TextReferenceTO;
import de.vw.exam.shared.ws1.types.devel.NameUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * Helpers for texts with typed ids (references to model elements).
 */
public final class TypedIdUtil {

    private TypedIdUtil() {
    }

    /**
     * @param text a text with references, or null
     * @param offset added to every region's offset
     * @return the regions of the references inside the text's display text
     */
    public static List<TextSegment> convertDisplayTextToSegments(ExpandedReferencingStringTO text, int offset) {
        List<TextSegment> segments = new ArrayList<TextSegment>();
        if (text == null) {
            return segments;
        }
        int pos = offset;
        for (TextFragmentTO f : text.getFragments()) {
            // A null display text counts as length 0, so later offsets stay aligned. Example:
            // plain "a " then reference "Foo" with offset 10 gives one region at 12 of length 3.
            int length = f.getDisplayText() == null ? 0 : f.getDisplayText().length();
            if (f instanceof TextReferenceTO) {
                segments.add(new TextSegment(pos, length));
            }
            pos += length;
        }
        return segments;
    }

    /**
     * @return a text made of one reference to the element, showing its name
     */
    public static ExpandedReferencingStringTO createElementLink(ModelElementTO element) {
        return createElementLink(List.of(element));
    }

    /**
     * @return a text of references to the elements, separated by ", "
     */
    public static ExpandedReferencingStringTO createElementLink(List<ModelElementTO> elements) {
        ExpandedReferencingStringTO text = BaseMeta.FACTORY.createExpandedReferencingStringTO();
        for (ModelElementTO element : elements) {
            // A separator goes only between references. Example: elements A and B give reference
            // A, ", ", reference B; an empty list gives a text with no fragments.
            if (!text.getFragments().isEmpty()) {
                text.getFragments().add(createPlain(", "));
            }
            // The shown text is the element's name at the time the link is made.
            text.getFragments().add(createReference(element.getId(), element.getType(),
                    element.getName().getDisplayText()));
        }
        return text;
    }

    /**
     * @param text a text with references, or null
     * @return the referenced elements as browser elements, in text order
     */
    public static List<BrowserElementTO> getReferencedElements(ExpandedReferencingStringTO text) {
        List<BrowserElementTO> elements = new ArrayList<BrowserElementTO>();
        if (text != null) {
            for (TextFragmentTO f : text.getFragments()) {
                if (f instanceof TextReferenceTO) {
                    elements.add(BrowserTOFactory.createWithName((TextReferenceTO) f));
                }
            }
        }
        return elements;
    }

    /**
     * @return the database form of a text of references to the elements
     */
    public static String getDatabaseText(List<ModelElementTO> elements) {
        // The ", " separators are part of the database form.
        return NameUtil.getDatabaseText(createElementLink(elements));
    }

    /**
     * Parses a database text. A reference whose id is also referenced in {@code loaded} shows that fragment's display
     * text.
     *
     * @param dbText a database text, or null
     * @param loaded fragments already loaded, or null
     * @return the text with references, or null for null
     */
    public static ExpandedReferencingStringTO convertDbTextToRefString(String dbText, Collection<TextFragmentTO> loaded) {
        if (dbText == null) {
            return null;
        }
        ExpandedReferencingStringTO text = BaseMeta.FACTORY.createExpandedReferencingStringTO();
        Matcher m = NameUtil.REFERENCE.matcher(dbText);
        int pos = 0;
        // Text between matches becomes plain fragments, and none is added when two matches adjoin.
        while (m.find()) {
            if (m.start() > pos) {
                text.getFragments().add(createPlain(dbText.substring(pos, m.start())));
            }
            String displayText = m.group(3);
            if (loaded != null) {
                // The loaded fragment's display text replaces the one in the database text; when
                // several loaded fragments carry the same id, the last one wins.
                for (TextFragmentTO f : loaded) {
                    if (f instanceof TextReferenceTO && m.group(2).equals(((TextReferenceTO) f).getId())) {
                        displayText = f.getDisplayText();
                    }
                }
            }
            // ElementKind.valueOf throws IllegalArgumentException for a kind name it does not
            // know.
            text.getFragments().add(createReference(m.group(2), ElementKind.valueOf(m.group(1)), displayText));
            pos = m.end();
        }
        // An empty database text gives a text with no fragments, not null.
        if (pos < dbText.length()) {
            text.getFragments().add(createPlain(dbText.substring(pos)));
        }
        return text;
    }

    /**
     * @return whether both texts are null or have the same database form
     */
    public static boolean equals(ExpandedReferencingStringTO a, ExpandedReferencingStringTO b) {
        return Objects.equals(NameUtil.getDatabaseText(a), NameUtil.getDatabaseText(b));
    }

    private static TextFragmentTO createPlain(String displayText) {
        TextFragmentTO f = BaseMeta.FACTORY.createTextFragmentTO();
        f.setDisplayText(displayText);
        return f;
    }

    private static TextReferenceTO createReference(String id, ElementKind type, String displayText) {
        TextReferenceTO r = BaseMeta.FACTORY.createTextReferenceTO();
        r.setId(id);
        r.setType(type);
        r.setDisplayText(displayText);
        return r;
    }
}
