/*
 * An immutable offset and length marking a region of a text. Neither value is checked for sign or
 * against the length of any text.
 */
package de.vw.exam.client.utilities.util.datatypes;

/**
 * A region of a text, such as the place of a typed id (a reference to an element) inside a display text.
 */
public class TextSegment {

    private final int offset;
    private final int length;

    public TextSegment(int offset, int length) {
        this.offset = offset;
        this.length = length;
    }

    public int getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }
}
