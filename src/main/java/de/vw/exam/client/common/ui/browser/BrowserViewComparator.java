/*
 * Groups viewer elements by the ordinal of their element kind, looking through relation items to
 * the element they reference, and leaves the order within a group to the default label comparison.
 */
package de.vw.exam.client.common.ui.browser;

import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.properties.DomainRelationItemTO;

import org.eclipse.jface.viewers.ViewerComparator;

/**
 * Sorts elements as the model browser does: by kind, then by label.
 */
public class BrowserViewComparator extends ViewerComparator {

    @Override
    public int category(Object element) {
        Object e = element instanceof DomainRelationItemTO ? ((DomainRelationItemTO) element).getReferenced() : element;
        if (e instanceof ModelElementTO && ((ModelElementTO) e).getType() != null) {
            return ((ModelElementTO) e).getType().ordinal();
        }
        // Other objects and elements without a kind get -1 and so sort before every kind.
        return -1;
    }
}
