/*
 * Wraps a StyledText and converts between its text-with-style-ranges and a small HTML form.
 * setRichText parses HTML with Swing's HTMLEditorKit, walks the leaf elements, and rebuilds the
 * plain text plus style ranges for bold, italic and the references matched by NameUtil.REFERENCE.
 * getRichText walks the style ranges back into <p> paragraphs with <b> and <i> tags. A reference
 * range carries its TextReferenceTO as data, which is how getRichText tells it apart from plain
 * styled text. The inner editor's focus events are re-sent from this composite.
 */
package de.vw.exam.client.common.richtext;

import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.types.ExpandedReferencingStringTO;
import de.vw.exam.shared.ws1.types.TextFragmentTO;
import de.vw.exam.shared.ws1.types.TextReferenceTO;
import de.vw.exam.shared.ws1.types.devel.NameUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.custom.VerifyKeyListener;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * A small rich text editor. The rich text is HTML of paragraphs with bold and italic parts (Ctrl+B, Ctrl+I); the
 * references <code>{{KIND:id|name}}</code> in it show as their underlined names.
 */
public class RichTextBoxComposite extends Composite {

    private final StyledText editor;

    public RichTextBoxComposite(Composite parent, int style) {
        super(parent, style);
        setLayout(new FillLayout());
        editor = new StyledText(this, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
        editor.addVerifyKeyListener(new VerifyKeyListener() {
            @Override
            public void verifyKey(VerifyEvent e) {
                // MOD1 is Ctrl, or Command on macOS. The key is swallowed even when the editor is
                // read-only, so no letter is typed, but toggling happens only when editable.
                if ((e.stateMask & SWT.MOD1) != 0 && (e.keyCode == 'b' || e.keyCode == 'i')) {
                    e.doit = false;
                    if (editor.getEditable()) {
                        toggle(e.keyCode == 'b' ? SWT.BOLD : SWT.ITALIC);
                    }
                }
            }
        });
        // The listeners of this composite hear the editor's focus changes.
        editor.addListener(SWT.FocusIn, new Listener() {
            @Override
            public void handleEvent(Event e) {
                notifyListeners(SWT.FocusIn, new Event());
            }
        });
        editor.addListener(SWT.FocusOut, new Listener() {
            @Override
            public void handleEvent(Event e) {
                notifyListeners(SWT.FocusOut, new Event());
            }
        });
    }

    public boolean isReadOnly() {
        return !editor.getEditable();
    }

    public void setReadOnly(boolean readOnly) {
        editor.setEditable(!readOnly);
    }

    /**
     * Tells the focus listeners that the focus was lost.
     */
    public void forceFocusOut() {
        // Only the listeners are notified; the focus itself is not moved.
        notifyListeners(SWT.FocusOut, new Event());
    }

    public void addRichTextEditorFocusListener(FocusListener listener) {
        // Registered on the composite, these listeners receive the editor's focus events that the
        // composite re-sends.
        addFocusListener(listener);
    }

    public void removeRichTextEditorFocusListener(FocusListener listener) {
        removeFocusListener(listener);
    }

    /**
     * @return the content as HTML, or "" when it is empty
     */
    public String getRichText() {
        String text = editor.getText();
        // An empty editor yields "" rather than "<p></p>", so an emptied editor compares equal to
        // a cleared one.
        if (text.isEmpty()) {
            return "";
        }
        StringBuilder html = new StringBuilder("<p>");
        int pos = 0;
        // StyledText keeps its ranges sorted and non-overlapping, so pos walks the text once, and
        // the gaps between ranges are written unstyled.
        for (StyleRange r : editor.getStyleRanges()) {
            appendHtml(html, text.substring(pos, r.start), SWT.NORMAL);
            // For a reference, the visible characters are replaced by NameUtil's database text for
            // the TextReferenceTO in the range's data.
            appendHtml(html, r.data instanceof TextReferenceTO ? NameUtil.getDatabaseText((TextReferenceTO) r.data)
                    : text.substring(r.start, r.start + r.length), r.fontStyle);
            pos = r.start + r.length;
        }
        appendHtml(html, text.substring(pos), SWT.NORMAL);
        // For example, text "ab" with a bold range at start 1, length 1 gives "<p>a<b>b</b></p>".
        return html.append("</p>").toString();
    }

    /**
     * @param richText HTML or plain text, or null for none
     */
    public void setRichText(String richText) {
        StringBuilder text = new StringBuilder();
        List<StyleRange> styles = new ArrayList<>();
        if (richText != null) {
            HTMLEditorKit kit = new HTMLEditorKit();
            // A fresh document is made per call. IgnoreCharsetDirective keeps a charset meta tag
            // in the input from making the kit abort reading.
            HTMLDocument doc = (HTMLDocument) kit.createDefaultDocument();
            doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
            try {
                // Input without tags is read as HTML too, so plain text ends up as one paragraph.
                kit.read(new StringReader(richText), doc, 0);
                ElementIterator it = new ElementIterator(doc);
                for (Element e = it.first(); e != null; e = it.next()) {
                    // Only leaves carry text; their attributes include the enclosing tags, which
                    // appendLeaf turns into font bits.
                    if (e.isLeaf()) {
                        String s = doc.getText(e.getStartOffset(), e.getEndOffset() - e.getStartOffset());
                        appendLeaf(text, styles, s, e.getAttributes());
                    }
                }
            } catch (IOException | BadLocationException e) {
                // Failures are rethrown unchecked, so callers see no checked exception.
                throw new IllegalStateException(e);
            }
        }
        // The document starts with an empty line and ends its last paragraph with a line break.
        int from = text.indexOf("\n") == 0 ? 1 : 0;
        // For example, parsed text "\nab\n" gives from 1 and to 3, so the editor gets "ab".
        // Math.max keeps to at least from, so a text of just "\n" gives an empty editor.
        int to = Math.max(from, text.length() - (text.toString().endsWith("\n") ? 1 : 0));
        // Ranges shift left by the dropped leading line break and are clipped to the kept text; a
        // range lying wholly in the dropped trailing break gets length 0.
        for (StyleRange r : styles) {
            r.start -= from;
            r.length = Math.max(0, Math.min(r.length, to - from - r.start));
        }
        editor.setText(text.substring(from, to));
        // Ranges were collected in text order, which setStyleRanges requires.
        editor.setStyleRanges(styles.toArray(new StyleRange[0]));
    }

    /**
     * Inserts a text with references at the caret.
     */
    public void insert(ExpandedReferencingStringTO text) {
        // Fragments go in one after another from the caret, and offset tracks the end of what has
        // been inserted.
        int offset = editor.getCaretOffset();
        for (TextFragmentTO f : text.getFragments()) {
            String s = f.getDisplayText();
            editor.replaceTextRange(offset, 0, s);
            if (f instanceof TextReferenceTO) {
                // Only reference fragments get a style range, covering exactly their display text.
                editor.setStyleRange(reference(new StyleRange(offset, s.length(), null, null), (TextReferenceTO) f));
            }
            offset += s.length();
        }
        // The caret ends after the inserted text, and the editor takes the focus.
        editor.setCaretOffset(offset);
        editor.setFocus();
    }

    private void appendLeaf(StringBuilder text, List<StyleRange> styles, String s, AttributeSet a) {
        // The content of a <br> leaf is replaced by a line break.
        if (a.getAttribute(StyleConstants.NameAttribute) == HTML.Tag.BR) {
            s = "\n";
        }
        // <b> and <strong> map to bold, <i> and <em> to italic; for example, text inside
        // <strong><em> gets SWT.BOLD | SWT.ITALIC.
        int fontStyle = (a.isDefined(HTML.Tag.B) || a.isDefined(HTML.Tag.STRONG) ? SWT.BOLD : SWT.NORMAL)
                | (a.isDefined(HTML.Tag.I) || a.isDefined(HTML.Tag.EM) ? SWT.ITALIC : SWT.NORMAL);
        // Every reference match in the leaf is split out, and text before, between and after
        // matches keeps the leaf's font style. Group 1 must name an ElementKind constant,
        // otherwise valueOf throws.
        Matcher m = NameUtil.REFERENCE.matcher(s);
        int pos = 0;
        while (m.find()) {
            appendRun(text, styles, s.substring(pos, m.start()), fontStyle, null);
            TextReferenceTO ref = BaseMeta.FACTORY.createTextReferenceTO();
            ref.setType(ElementKind.valueOf(m.group(1)));
            ref.setId(m.group(2));
            ref.setDisplayText(m.group(3));
            appendRun(text, styles, m.group(3), fontStyle, ref);
            // pos skips past the whole match, so the raw reference syntax never reaches the text;
            // only the name in group 3 does.
            pos = m.end();
        }
        appendRun(text, styles, s.substring(pos), fontStyle, null);
    }

    private void appendRun(StringBuilder text, List<StyleRange> styles, String s, int fontStyle,
            TextReferenceTO ref) {
        // Ranges are made only for non-empty runs that are styled or are references, since plain
        // text needs none.
        if (!s.isEmpty() && (fontStyle != SWT.NORMAL || ref != null)) {
            // The range starts at the current end of the text, which is exactly where s is
            // appended below.
            StyleRange r = new StyleRange(text.length(), s.length(), null, null, fontStyle);
            styles.add(ref == null ? r : reference(r, ref));
        }
        text.append(s);
    }

    private StyleRange reference(StyleRange r, TextReferenceTO ref) {
        // The reference object itself is the data, so neighbouring references never merge into one range.
        r.data = ref;
        r.underline = true;
        r.foreground = getDisplay().getSystemColor(SWT.COLOR_LINK_FOREGROUND);
        return r;
    }

    private void toggle(int fontBit) {
        // x and y are the selection's start and end offsets; with nothing selected both loops are
        // skipped.
        int start = editor.getSelection().x;
        int end = editor.getSelection().y;
        boolean set = false;
        // The bit is set on the whole selection if any character lacks it and removed only when
        // all have it; for example, selecting "ab" with only "a" bold makes both bold.
        for (int i = start; i < end && !set; i++) {
            StyleRange r = editor.getStyleRangeAtOffset(i);
            set = r == null || (r.fontStyle & fontBit) == 0;
        }
        for (int i = start; i < end; i++) {
            StyleRange r = editor.getStyleRangeAtOffset(i);
            // Each selected character gets a one-character range based on the range already at
            // that offset, if any, so its other attributes stay.
            r = r == null ? new StyleRange() : r;
            r.start = i;
            r.length = 1;
            r.fontStyle = set ? r.fontStyle | fontBit : r.fontStyle & ~fontBit;
            editor.setStyleRange(r);
        }
    }

    private static void appendHtml(StringBuilder html, String text, int fontStyle) {
        boolean bold = (fontStyle & SWT.BOLD) != 0;
        boolean italic = (fontStyle & SWT.ITALIC) != 0;
        // The limit -1 keeps trailing empty strings, so "a\n" gives two lines and thus a closing
        // paragraph break; both \r\n and \n split.
        String[] lines = text.split("\r?\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                // A line break closes the paragraph and opens a new one, and bold and italic are
                // reopened per line, so tags never cross paragraphs.
                html.append("</p><p>");
            }
            // Empty lines write no tags, so an empty run produces no output.
            if (!lines[i].isEmpty()) {
                // Only &, < and > are escaped, & first so the entities added afterwards are not
                // escaped again.
                html.append(bold ? "<b>" : "").append(italic ? "<i>" : "")
                        .append(lines[i].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                        .append(italic ? "</i>" : "").append(bold ? "</b>" : "");
            }
        }
    }
}
