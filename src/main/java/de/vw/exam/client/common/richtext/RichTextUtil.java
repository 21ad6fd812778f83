/*
 * Converts rich text to plain text for callers that cannot handle parse failures; null input
 * yields null.
 */
package de.vw.exam.client.common.richtext;

import de.vw.exam.shared.common.util.RichTextConverter;

import java.io.UncheckedIOException;

import javax.swing.text.BadLocationException;

/**
 * Helpers for rich text.
 */
public final class RichTextUtil {

    private RichTextUtil() {
    }

    /**
     * @param richText rich text, or null
     * @return its plain text, or the input itself if it cannot be parsed
     */
    public static String getPlainTextNoException(String richText) {
        if (richText == null) {
            return null;
        }
        try {
            return new RichTextConverter().getPlainText(richText);
        } catch (BadLocationException | UncheckedIOException e) {
            // On a bad location or an unchecked I/O error the caller gets the rich text back
            // unchanged, markup included.
            return richText;
        }
    }
}
