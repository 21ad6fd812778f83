/*
 * Tests the two-list kind pickers: DoubleListOfElementKind for td.related's allowed references and
 * ElementKindChooser for the kinds st.reviewed applies to. A test finds the page's visible SWT
 * lists, selects labels in one, clicks a move button, and checks both lists and the stored set.
 * One test builds a DoubleListOfElementKind directly in a shell to check that moving the same kind
 * twice keeps a single copy. Another reads the section's chooser by reflection to count its
 * selection events.
 */
package de.vw.exam.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.vw.exam.client.common.properties.swt.DoubleListOfElementKind;
import de.vw.exam.client.common.properties.swt.ElementKindChooser;
import de.vw.exam.example.sections.StereotypeSection;
import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * J23, J24: the two-list kind pickers of the example: allowed references of td.related (DoubleListOfElementKind) and
 * the kinds st.reviewed applies to (ElementKindChooser).
 */
class ElementKindListTest {

    /**
     * Texts of the chooser's select and unselect buttons; the buttons are found by this exact
     * text.
     */
    private static final String SELECT = "\uD83E\uDC62";
    private static final String UNSELECT = "\uD83E\uDC60";

    @BeforeEach
    void reset() {
        Ui.reset();
    }

    /**
     * @return the "not assigned" and the "assigned" list
     */
    private static org.eclipse.swt.widgets.List[] lists(Control page) {
        // The lists are taken in the order found, so index 0 must be the not-assigned list and
        // index 1 the assigned one.
        return Ui.all(page, org.eclipse.swt.widgets.List.class, l -> l.isVisible())
                .toArray(org.eclipse.swt.widgets.List[]::new);
    }

    private static List<String> items(org.eclipse.swt.widgets.List list) {
        return Arrays.asList(list.getItems());
    }

    private static void move(org.eclipse.swt.widgets.List from, Button button, String... labels) {
        // All given labels are selected before the click, so several kinds move in one step.
        from.setSelection(labels);
        Ui.click(button);
    }

    private static Set<ElementKind> saved(String id, boolean allowedReferences) {
        // Copied into a HashSet so the comparison with Set.of ignores order.
        return new HashSet<>(allowedReferences ? Ui.details(id).getAllowedReferences()
                : Ui.details(id).getApplicableTo());
    }

    @Test
    void doubleListMovesKindsKeepingBothListsSortedAndSaves() {
        Control page = Ui.show("td.related", "details").getControl();
        org.eclipse.swt.widgets.List[] lists = lists(page);
        List<String> notAllowed = items(lists[0]);
        // Two kinds start assigned, so every other kind is in the not-assigned list.
        assertEquals(ElementKind.VALUES.size() - 2, notAllowed.size());

        move(lists[0], Ui.shownButton(page, "->"), "Library", "Event");
        // The assigned list stays sorted by label, with the moved kinds placed among the ones
        // already there.
        assertEquals(List.of("Event", "ImplementationClass", "Library", "TestCase"), items(lists[1]));
        assertFalse(items(lists[0]).contains("Event"));
        assertEquals(Set.of(ElementKind.EVENT, ElementKind.IMPLEMENTATION_CLASS, ElementKind.LIBRARY,
                ElementKind.TEST_CASE), saved("td.related", true));

        move(lists[1], Ui.shownButton(page, "<-"), "Library", "Event", "TestCase");
        assertEquals(Set.of(ElementKind.IMPLEMENTATION_CLASS), saved("td.related", true));
        List<String> back = new ArrayList<>(items(lists[0]));
        // TestCase started assigned, so the list moved back is the starting list plus TestCase.
        // Removing it must give the original order, which holds only if the returned kinds are
        // re-sorted rather than appended.
        assertTrue(back.remove("TestCase"));
        assertEquals(notAllowed, back);
        assertEquals(List.of("ImplementationClass"), items(lists[1]));
    }

    @Test
    void kindAlreadyAssignedIsNotAddedTwice() {
        Shell shell = new Shell();
        shell.setLayout(new GridLayout(3, false));
        try {
            // The anonymous subclass makes its moves in an initializer so it can call
            // moveEntityKindsFromTo on its own two viewers.
            DoubleListOfElementKind lists = new DoubleListOfElementKind(shell, "Not assigned:", "Assigned:",
                    EnumSet.of(ElementKind.TEST_CASE, ElementKind.EVENT)) {
                {
                    // The same kind is moved twice; the second move must not add a duplicate.
                    for (int i = 0; i < 2; i++) {
                        moveEntityKindsFromTo(EnumSet.of(ElementKind.TEST_CASE), notAssignedListViewer,
                                assignedListViewer);
                    }
                }
            };
            assertEquals(List.of("TestCase"), items(lists.getAssignedSwtList()));
            assertEquals(List.of("Event"), items(lists.getNotAssignedSwtList()));
        } finally {
            shell.dispose();
        }
    }

    @Test
    void chooserSelectsAndUnselectsAllowedKindsNotifyingOnChanges() throws Exception {
        Control page = Ui.show("st.reviewed", "details").getControl();
        org.eclipse.swt.widgets.List[] lists = lists(page);
        assertEquals(List.of("TestCase", "TestSuite"), items(lists[1]));
        assertEquals(ElementKind.VALUES.size() - 2, items(lists[0]).size());
        // The not-assigned list must already be in natural string order.
        List<String> sorted = items(lists[0]).stream().sorted().toList();
        assertEquals(sorted, items(lists[0]));

        ElementKindChooser chooser = chooser();
        int[] heard = new int[1];
        SelectionListener listener = SelectionListener.widgetSelectedAdapter(e -> heard[0]++);
        chooser.addSelectionListener(listener);
        try {
            // Clicking either button with nothing selected must not fire the chooser's selection
            // listeners.
            Ui.click(Ui.shownButton(page, SELECT));
            Ui.click(Ui.shownButton(page, UNSELECT));
            assertEquals(0, heard[0]);
            // A real move fires exactly one selection event and saves the new set.
            move(lists[0], Ui.shownButton(page, SELECT), "Event");
            assertEquals(1, heard[0]);
            assertEquals(Set.of(ElementKind.EVENT, ElementKind.TEST_CASE, ElementKind.TEST_SUITE),
                    saved("st.reviewed", false));
            move(lists[1], Ui.shownButton(page, UNSELECT), "TestCase");
            assertEquals(2, heard[0]);
            assertEquals(Set.of(ElementKind.EVENT, ElementKind.TEST_SUITE), saved("st.reviewed", false));
        } finally {
            chooser.removeSelectionListener(listener);
        }
    }

    private static ElementKindChooser chooser() throws ReflectiveOperationException {
        // The chooser sits in the section's private applicableTo field, so it is read by
        // reflection to attach a listener.
        Field field = StereotypeSection.class.getDeclaredField("applicableTo");
        field.setAccessible(true);
        return (ElementKindChooser) field.get(Ui.section(Ui.show("st.reviewed", "details"), StereotypeSection.class));
    }

    @Test
    void chooserButtonsAreDisabledForAReadOnlyStereotype() {
        assertTrue(Ui.shownButton(Ui.show("st.reviewed", "details").getControl(), SELECT).isEnabled());
        // The element is made not writable before it is shown; both buttons must then be disabled
        // while the list itself stays enabled.
        Ui.element("st.legacy").eSet(BaseMeta.MODEL_ELEMENT.getEStructuralFeature("writable"), false);
        Control page = Ui.show("st.legacy", "details").getControl();
        assertFalse(Ui.shownButton(page, SELECT).isEnabled());
        assertFalse(Ui.shownButton(page, UNSELECT).isEnabled());
        assertTrue(lists(page)[0].isEnabled());
    }
}
