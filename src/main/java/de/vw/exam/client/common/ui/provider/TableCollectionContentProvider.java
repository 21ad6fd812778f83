/*
 * Gives a table viewer its rows from a Collection or an Object[] input: a collection is turned
 * into a fresh array on each call, an array is handed back as it is, and any other input yields no
 * rows.
 */
package de.vw.exam.client.common.ui.provider;

import java.util.Collection;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * Content provider for tables whose input is a collection or an array; a null input gives no rows.
 */
public class TableCollectionContentProvider implements IStructuredContentProvider {

    @Override
    public Object[] getElements(Object inputElement) {
        if (inputElement instanceof Collection) {
            return ((Collection<?>) inputElement).toArray();
        }
        if (inputElement instanceof Object[]) {
            return (Object[]) inputElement;
        }
        return new Object[0];
    }
}
