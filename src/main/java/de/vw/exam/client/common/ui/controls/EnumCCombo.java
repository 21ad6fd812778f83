/*
 * Wraps a read-only CCombo whose items mirror the values list, shifted by first when an empty
 * entry leads, so combo index = first + list index. An extra item, when present, is always the
 * last one and extra holds its text; removeExtra drops it before any literal is selected.
 * getSelected maps the combo index back to a literal, and the referencing-string pair builds on
 * it, turning a plain label into a literal and any other text into the extra item.
 */
package de.vw.exam.client.common.ui.controls;

import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.client.common.ui.id.text.TypedIdUtil;
import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.types.ExpandedReferencingStringTO;
import de.vw.exam.shared.ws1.types.TextFragmentTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;

/**
 * A read-only combo offering enum literals by their labels, optionally with an empty entry for null. A text with
 * references, such as a placeholder, can stand in for a literal; it is shown as an extra item.
 */
public class EnumCCombo<T extends Enum<T> & Enumerator> {

    private final CCombo ccombo;
    /**
     * A copy in the given order, so later changes to the caller's collection cannot shift labels
     * against literals.
     */
    private final List<T> values;
    /** Index of the first literal: 1 after the empty entry, else 0. */
    private final int first;
    /** The text shown as the extra last item, or null. */
    private ExpandedReferencingStringTO extra;

    public EnumCCombo(Composite parent, Collection<T> values, boolean withEmptyEntry) {
        this(parent, values, withEmptyEntry, SWT.FLAT);
    }

    public EnumCCombo(Composite parent, Collection<T> values, boolean withEmptyEntry, int style) {
        ccombo = new CCombo(parent, style | SWT.READ_ONLY);
        this.values = new ArrayList<T>(values);
        first = withEmptyEntry ? 1 : 0;
        if (withEmptyEntry) {
            ccombo.add("");
        }
        for (T value : values) {
            ccombo.add(EnumPresentation.getLabel(value));
        }
    }

    public CCombo getCcombo() {
        return ccombo;
    }

    /**
     * @return the selected literal, or null
     */
    public T getSelected() {
        // With an empty entry, index 0 gives -1 and index 3 gives literal 2; the extra item sits
        // at first + values.size(), so it also gives null.
        int i = ccombo.getSelectionIndex() - first;
        return i >= 0 && i < values.size() ? values.get(i) : null;
    }

    /**
     * Selects the literal; null selects the empty entry, or nothing.
     */
    public void setSelected(T value) {
        // The extra item is dropped first, so the indexes below address literals only.
        removeExtra();
        int i = values.indexOf(value);
        if (i >= 0) {
            ccombo.select(first + i);
        } else if (first > 0) {
            ccombo.select(0);
        } else {
            ccombo.deselectAll();
        }
    }

    /**
     * @return the extra item's text, a selected literal's label as plain text, or null
     */
    public ExpandedReferencingStringTO getSelectedExpandedReferencingString() {
        // The extra text counts only while its last item is the one selected.
        if (extra != null && ccombo.getSelectionIndex() == ccombo.getItemCount() - 1) {
            return extra;
        }
        T value = getSelected();
        if (value == null) {
            return null;
        }
        ExpandedReferencingStringTO text = BaseMeta.FACTORY.createExpandedReferencingStringTO();
        TextFragmentTO fragment = BaseMeta.FACTORY.createTextFragmentTO();
        fragment.setDisplayText(EnumPresentation.getLabel(value));
        text.getFragments().add(fragment);
        return text;
    }

    /**
     * Selects the literal whose label the plain text is; any other non-empty text is shown as an extra item.
     */
    public void setSelectedExpandedReferencingString(ExpandedReferencingStringTO text) {
        // A null text is handled like an empty label.
        String label = text == null ? "" : text.getDisplayText();
        T literal = null;
        for (T value : values) {
            // The loop does not stop at a match, so with duplicate labels the last literal wins.
            if (EnumPresentation.getLabel(value).equals(label)) {
                literal = value;
            }
        }
        // An empty label selects null, meaning the empty entry or nothing; a matching label
        // selects its literal only when convertDisplayTextToSegments returns no segments,
        // otherwise even a text spelled like a label becomes the extra item.
        if (label.isEmpty() || (literal != null && TypedIdUtil.convertDisplayTextToSegments(text, 0).isEmpty())) {
            setSelected(literal);
        } else {
            // Any earlier extra item is replaced, so there is at most one.
            removeExtra();
            extra = text;
            ccombo.add(label);
            ccombo.select(ccombo.getItemCount() - 1);
        }
    }

    private void removeExtra() {
        if (extra != null) {
            ccombo.remove(ccombo.getItemCount() - 1);
            extra = null;
        }
    }
}
