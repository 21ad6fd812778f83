/*
 * Opens the Properties view on an element's general tab and takes the tab viewer out of the page's
 * private field by reflection. A listener records the first element of every selection event the
 * viewer fires while the test changes tabs itself. The finally block removes the listener, so the
 * list stops growing once the test ends.
 */
package de.vw.exam.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import de.vw.exam.client.common.properties.pages.ExamTabbedPropertySheetPage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.internal.views.properties.tabbed.view.TabbedPropertyViewer;
import org.eclipse.ui.views.properties.tabbed.ITabDescriptor;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.junit.jupiter.api.Test;

/**
 * J14: the model browser's Properties page is the product's page, whose tab viewer drops the second non-empty
 * selection event inside one setSelection.
 */
@SuppressWarnings("restriction")
class PropertySheetPageTest {

    @Test
    void secondSelectionEventInsideOneSetSelectionIsDropped() throws ReflectiveOperationException {
        Ui.reset();
        TabbedPropertySheetPage page = Ui.show("cls.vehicle", "general");
        assertInstanceOf(ExamTabbedPropertySheetPage.class, page);
        // The field is declared by the superclass, so getDeclaredField must be called on
        // TabbedPropertySheetPage and not on the product subclass; a renamed field fails here with
        // NoSuchFieldException.
        Field field = TabbedPropertySheetPage.class.getDeclaredField("tabbedPropertyViewer");
        field.setAccessible(true);
        TabbedPropertyViewer tabs = (TabbedPropertyViewer) field.get(page);
        // Checked by simple name because the viewer class is not visible to this bundle as a type.
        assertEquals("ExamTabbedPropertyViewer", tabs.getClass().getSimpleName());
        List<ITabDescriptor> all = tabs.getElements();

        List<Object> heard = new ArrayList<>();
        ISelectionChangedListener listener = e -> heard.add(
                ((IStructuredSelection) e.getSelection()).getFirstElement());
        tabs.addSelectionChangedListener(listener);
        try {
            tabs.setSelection(new StructuredSelection(all.get(1)));
            assertEquals(List.of(all.get(1)), heard);
            // Switching from tab 1 to tab 3 adds exactly one event, and the page's selected tab
            // follows the viewer.
            tabs.setSelection(new StructuredSelection(all.get(3)));
            assertEquals(List.of(all.get(1), all.get(3)), heard);
            assertEquals(all.get(3), page.getSelectedTab());
            // the shown tab again: one event each time
            tabs.setSelection(new StructuredSelection(all.get(3)));
            tabs.setSelection(new StructuredSelection(all.get(3)));
            assertEquals(List.of(all.get(1), all.get(3), all.get(3), all.get(3)), heard);
        } finally {
            tabs.removeSelectionChangedListener(listener);
        }
    }
}
