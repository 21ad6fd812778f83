package de.vw.exam.client.common.ui.id.viewer;

import de.vw.exam.client.utilities.util.datatypes.TextSegment;

import java.util.Collection;

/**
 * A table label provider that also tells where typed ids sit in a column's text.
 */
public interface ITypedIdLabelProvider {

    /**
     * @return the typed-id regions of the element's text in the column, or null for none
     */
    Collection<TextSegment> getColumnTypedIdRegions(Object element, int columnIndex);
}
