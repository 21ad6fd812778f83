/*
 * Shows an ExpandedReferencingStringTO in a StyledText and reads it back. setDisplayText writes
 * the plain display text and then lays one StyleRange over each reference, keeping the
 * TextReferenceTO in the range's data. toExpandedReferencingStringTO walks the ranges and keeps a
 * reference only where the text under its range still equals its display text; everything else
 * becomes plain fragments. Because StyledText moves its ranges as text around them is edited,
 * references survive such edits, while an edit inside one turns it into plain text.
 */
package de.vw.exam.client.common.ui.id.text;

import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.types.ExpandedReferencingStringTO;
import de.vw.exam.shared.ws1.types.TextFragmentTO;
import de.vw.exam.shared.ws1.types.TextReferenceTO;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * A styled text for property sections that shows a text with typed ids, the references styled like links. Each
 * reference keeps its element while the user edits the text around it. The section's form toolkit draws its border.
 */
public class PropertyStyleTypedIdStyledText extends StyledText {

    public PropertyStyleTypedIdStyledText(Composite parent, int style) {
        super(parent, style);
        setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);
    }

    /**
     * Shows a plain text; null shows nothing.
     */
    public void setDisplayText(String text) {
        setText(text == null ? "" : text);
    }

    /**
     * Shows a text with references, underlined in the link colour; null shows nothing.
     */
    public void setDisplayText(ExpandedReferencingStringTO text) {
        // setText drops all previous style ranges, so old references vanish before the new ones
        // are laid.
        setDisplayText(text == null ? null : text.getDisplayText());
        if (text == null) {
            return;
        }
        int offset = 0;
        for (TextFragmentTO f : text.getFragments()) {
            int length = f.getDisplayText().length();
            // A reference with empty display text gets no range and is therefore lost on
            // read-back.
            if (f instanceof TextReferenceTO && length > 0) {
                StyleRange range = new StyleRange(offset, length, getDisplay().getSystemColor(SWT.COLOR_LINK_FOREGROUND),
                        null);
                range.underline = true;
                range.data = f;
                setStyleRange(range);
            }
            // Offsets assume the display text is the fragments' display texts joined in order.
            offset += length;
        }
    }

    /**
     * @return the content with the references that are still whole; null when empty
     */
    public ExpandedReferencingStringTO toExpandedReferencingStringTO() {
        String text = getText();
        if (text.isEmpty()) {
            return null;
        }
        ExpandedReferencingStringTO result = BaseMeta.FACTORY.createExpandedReferencingStringTO();
        int plainStart = 0;
        // Ranges come back sorted by offset, so plainStart only moves forward. Example: "see Foo
        // now" with "Foo" at 4 to 7; if the user changes it to "Fox", the text no longer matches
        // and the whole content comes back as one plain fragment.
        for (StyleRange range : getStyleRanges()) {
            int end = range.start + range.length;
            if (range.data instanceof TextReferenceTO
                    && text.substring(range.start, end).equals(((TextReferenceTO) range.data).getDisplayText())) {
                addPlain(result, text.substring(plainStart, range.start));
                // A copy, so the result shares no object with the widget's style data.
                result.getFragments().add(EcoreUtil.copy((TextReferenceTO) range.data));
                plainStart = end;
            }
        }
        addPlain(result, text.substring(plainStart));
        return result;
    }

    private static void addPlain(ExpandedReferencingStringTO result, String text) {
        // Skips empty pieces, such as before a leading reference or between two adjacent
        // references.
        if (!text.isEmpty()) {
            TextFragmentTO fragment = BaseMeta.FACTORY.createTextFragmentTO();
            fragment.setDisplayText(text);
            result.getFragments().add(fragment);
        }
    }
}
