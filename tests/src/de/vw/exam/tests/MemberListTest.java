/*
 * Works on the attribute and operation tabs of "cls.vehicle", keeping the page and its table in
 * fields set by show, so each test can select rows and press buttons on the same widgets. Results
 * are checked against the server and not only against the widgets: order reloads the members and
 * joins their display names, so "name wheels color" is the saved attribute order. Tests sort, add,
 * move or revoke a right, and one listens for notifications while the details page of an attribute
 * changes it.
 */
package de.vw.exam.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.vw.exam.client.common.ui.id.text.PropertyStyleTypedIdStyledText;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.types.FunctionalRight;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * J8, J9: the attribute and operation lists of a class: details of the selected attribute, which stop observing with
 * the list, sorting saved on the server, adding through the new-member wizard, moving operations.
 */
class MemberListTest {

    /**
     * Set by show; null until it has run, and replaced on every call.
     */
    private Control page;
    private Table table;

    @BeforeEach
    @AfterEach
    void reset() {
        Ui.reset();
    }

    private void show(String tab) {
        page = Ui.show("cls.vehicle", tab).getControl();
        // The first table on the page is taken as the member list.
        table = Ui.shown(page, Table.class, t -> true);
    }

    /**
     * @return the names of the class's attributes or operations, in the server's order
     */
    private static String order(boolean attributes) {
        try {
            ModelElementTO vehicle = Ui.element("cls.vehicle");
            List<? extends ModelElementTO> members = attributes
                    ? Ui.server().loadClassAttributes(vehicle).getAttributes()
                    : Ui.server().loadClassOperations(vehicle).getOperations();
            return members.stream().map(m -> m.getName().getDisplayText()).collect(Collectors.joining(" "));
        } catch (ExamException e) {
            // ExamException is checked, so wrapping it lets order be called inside assertion
            // arguments.
            throw new IllegalStateException(e);
        }
    }

    @Test
    void selectedAttributeShowsDetailsAndSortIsSavedAndRuleFollowed() {
        show("attributes");
        PropertyStyleTypedIdStyledText value = Ui.shown(page, PropertyStyleTypedIdStyledText.class, t -> true);
        // The first attribute's value shows "'car'"; selecting row 2, the color attribute, changes
        // it to "RED".
        assertEquals("'car'", value.getText());
        Ui.select(table, 2);
        assertEquals("RED", value.getText());
        Ui.select(table, 1);
        // The sort control is the toolbar with a single item whose tooltip reads "Sort
        // alphabetically".
        ToolBar sort = Ui.shown(page, ToolBar.class,
                t -> t.getItemCount() == 1 && "Sort alphabetically".equals(t.getItem(0).getToolTipText()));
        // Fires the selection event directly on the tool item rather than through a mouse click.
        sort.getItem(0).notifyListeners(SWT.Selection, new Event());
        // The saved order becomes "color name wheels"; the selected "wheels" moves from index 1 to
        // 2, the last row, so "Top" is enabled and "Bottom" is not.
        assertEquals("color name wheels", order(true));
        assertEquals(2, table.getSelectionIndex());
        assertTrue(Ui.shownButton(page, "Top").isEnabled());
        assertFalse(Ui.shownButton(page, "Bottom").isEnabled());
    }

    @Test
    void memberDetailsStopObservingWithTheirList() {
        show("attributes");
        Ui.select(table, 2);
        // Opens the details page of the color attribute itself, after it was selected in the list.
        Control details = Ui.show("attr.vehicle.color", "details").getControl();
        List<String> heard = Ui.notified(() -> Ui.click(Ui.shownButton(details, "Clear")));
        // Clicking Clear there must be heard as a MODIFIED notification on "attr.vehicle.color";
        // the heard list is printed if the assertion fails.
        assertTrue(heard.contains("attr.vehicle.color MODIFIED"), heard.toString());
    }

    @Test
    void addCreatesThroughTheWizardAndTheListReloads() {
        show("attributes");
        Ui.withOpenedDialog(() -> Ui.click(Ui.shownButton(page, "&Add...")), shell -> {
            // The wizard's only editable Text is the name field; the new "seats" is appended at
            // the end of both the saved order and the table.
            Ui.find(shell, Text.class, Text::getEditable).setText("seats");
            Ui.click(Ui.button(shell, "&Finish"));
        });
        assertEquals("name wheels color seats", order(true));
        assertEquals(4, table.getItemCount());
    }

    @Test
    void addWithoutTheRightWarns() {
        show("attributes");
        // Without PROPERTIES_OTHER, Add opens a warning naming the missing right instead of the
        // wizard, and the order stays unchanged.
        Ui.server().revoke(FunctionalRight.PROPERTIES_OTHER);
        Ui.withOpenedDialog(() -> Ui.click(Ui.shownButton(page, "&Add...")), shell -> {
            assertEquals("Missing FunctionalRight", shell.getText());
            Ui.find(shell, Label.class, l -> "Missing FunctionalRight PROPERTIES_OTHER".equals(l.getText()));
            Ui.click(Ui.button(shell, "OK"));
        });
        assertEquals("name wheels color", order(true));
    }

    @Test
    void operationListMovesWithoutADetailsPart() {
        show("operations");
        // No visible styled value text on the operations tab means it has no details part.
        assertTrue(Ui.all(page, PropertyStyleTypedIdStyledText.class, Control::isVisible).isEmpty());
        Ui.select(table, 0);
        // "Down" on row 0 swaps "start" and "stop" in the saved order.
        Ui.click(Ui.shownButton(page, "Down"));
        assertEquals("stop start honk", order(false));
    }
}
