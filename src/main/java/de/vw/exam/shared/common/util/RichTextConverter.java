/*
 * Strips the markup from the rich text editor's HTML. It parses the HTML with Swing's
 * HTMLEditorKit into a fresh document and reads back only the text content.
 */
package de.vw.exam.shared.common.util;

import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Converts rich text, the HTML the rich text editor writes, to plain text.
 */
public class RichTextConverter {

    /**
     * @param richText rich text
     * @return its text without markup, trimmed
     * @throws BadLocationException if the rich text cannot be parsed
     */
    public String getPlainText(String richText) throws BadLocationException {
        HTMLEditorKit kit = new HTMLEditorKit();
        Document doc = kit.createDefaultDocument();
        // Without this property, a charset meta tag in the HTML would make the kit abort the read
        // with a ChangedCharSetException.
        doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
        try {
            kit.read(new StringReader(richText), doc, 0);
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so callers only have to handle
            // BadLocationException.
            throw new UncheckedIOException(e);
        }
        return doc.getText(0, doc.getLength()).trim();
    }
}
