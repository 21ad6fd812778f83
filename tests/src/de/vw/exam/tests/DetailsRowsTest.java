/*
 * Checks the label-and-field rows the example builds on its details, general and relations tabs,
 * and the placeholder buttons and the dialogs they open. It also covers read-only texts, disabled
 * check boxes, list label colours, the relation table's wrapper, and ElementByNameComparator's
 * order. Rows are found by position: after locates a shown label by its text and returns a sibling
 * a fixed number of places later. So the tests depend on each row adding label, field and button
 * to the same parent in that order. Ui.reset runs only once for the class, so state changed by one
 * test is still there in the next.
 */
package de.vw.exam.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.vw.exam.client.common.properties.swt.ElementByNameComparator;
import de.vw.exam.client.common.ui.dialog.MultiLineTypedIdStyledTextDialog;
import de.vw.exam.client.common.ui.id.text.PropertyStyleTypedIdStyledText;
import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.types.devel.NameUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * J28, J29: the label and field rows of the example's test case, admin case and general sections (MainFlowDetails,
 * TestCaseDetails, AdminCaseDetails, GL- and TWLWidgetFactory), the dialog-page colours of the kind lists, the relation
 * table's wrapper and the order by name.
 */
class DetailsRowsTest {

    @BeforeAll
    static void reset() {
        Ui.reset();
    }

    /**
     * @return the control n places after the label with the text
     */
    private static Control after(Control page, String label, int n) {
        // Only a shown label with exactly this text is taken, so the trailing colon is part of the
        // match.
        Label l = Ui.shown(page, Label.class, c -> label.equals(c.getText()));
        List<Control> row = Arrays.asList(l.getParent().getChildren());
        // n is 1 for the field and 2 for its button; if fewer siblings follow the label, get
        // throws IndexOutOfBoundsException.
        return row.get(row.indexOf(l) + n);
    }

    @Test
    void testCaseRowsHaveFieldsPlaceholderButtonsAndComboDefaults() {
        Control page = Ui.show("tc.login", "details").getControl();
        // Each of these rows must be a styled text followed by a "..." button.
        for (String text : new String[] {"Sync Id:", "External baseline Id:", "TestCase Id:", "TestCase state comment:",
            "Version:", "Functional requirement:"}) {
            assertInstanceOf(PropertyStyleTypedIdStyledText.class, after(page, text, 1), text);
            assertEquals("...", ((Button) after(page, text, 2)).getText());
        }
        CCombo priority = (CCombo) after(page, "Implementation priority:", 1);
        // The first item is empty, so no priority can be chosen; the combo shows low for this test
        // case.
        assertEquals(List.of("", "low", "medium", "high"), Arrays.asList(priority.getItems()));
        assertEquals("low", priority.getText());
        assertEquals("latent", ((CCombo) after(page, "Risk evaluation:", 1)).getText());
        assertEquals("not yet specified", ((CCombo) after(page, "Shadow TestCase state:", 1)).getText());
        assertEquals("...", ((Button) after(page, "TestCase state:", 2)).getText());
    }

    /**
     * Reads the dialog's private browser field by reflection, taking the shell's data as the
     * MultiLineTypedIdStyledTextDialog instance. Any reflection failure becomes an
     * IllegalStateException, so the test fails with the cause attached.
     */
    private static TreeViewer browser(Shell dialog) {
        try {
            var field = MultiLineTypedIdStyledTextDialog.class.getDeclaredField("browser");
            field.setAccessible(true);
            return (TreeViewer) field.get(dialog.getData());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Flattens the tree depth first, each parent before its children, so the list follows the
     * tree's visual order once expanded. For example, Demo with child Types gives [Demo, Types].
     */
    private static List<String> items(TreeItem[] items) {
        List<String> texts = new ArrayList<>();
        for (TreeItem item : items) {
            texts.add(item.getText());
            texts.addAll(items(item.getItems()));
        }
        return texts;
    }

    @Test
    void placeholderButtonsFillTextAndComboFromTheirDialogs() {
        Control page = Ui.show("tc.login", "details").getControl();
        PropertyStyleTypedIdStyledText version = (PropertyStyleTypedIdStyledText) after(page, "Version:", 1);
        Ui.withOpenedDialog(() -> Ui.click((Button) after(page, "Version:", 2)), shell -> {
            assertEquals("Edit Text", shell.getText());
            TreeViewer tree = browser(shell);
            // Expanding every level first makes the children exist as items, so items sees the
            // whole tree.
            tree.expandAll();
            assertEquals(List.of("Demo", "Types", "Driver", "Route", "Config", "Profile", "Tests", "Other", "Misc"),
                    items(tree.getTree().getItems()));
            Button insert = Ui.button(shell, "Insert");
            // A package is not a placeholder, so Insert stays disabled while it is selected.
            tree.setSelection(new StructuredSelection(Ui.element("pkg.types")));
            assertFalse(insert.isEnabled());
            tree.setSelection(new StructuredSelection(Ui.element("ph.driver")));
            Ui.click(insert);
            Ui.click(Ui.button(shell, "OK"));
        });
        // The inserted placeholder is stored in the database text with its id and its display
        // name.
        assertEquals("{{PLACEHOLDER:ph.driver|Driver}}", NameUtil.getDatabaseText(version.toExpandedReferencingStringTO()));

        CCombo state = (CCombo) after(page, "TestCase state:", 1);
        Ui.withOpenedDialog(() -> Ui.click((Button) after(page, "TestCase state:", 2)), shell -> {
            assertEquals("Select Placeholders", shell.getText());
            Ui.checkAndOk(shell, "ph.route");
        });
        // After checking ph.route and confirming, the combo shows that placeholder's name.
        assertEquals("Route", state.getText());
    }

    @Test
    void adminCaseDurationKeepsItsDefaultWhenTheDialogIsCancelled() {
        Control page = Ui.show("ac.reset", "details").getControl();
        PropertyStyleTypedIdStyledText duration = (PropertyStyleTypedIdStyledText) after(page, "Duration:", 1);
        assertEquals("--:--:--:--", duration.getText());
        // Cancel must leave the value unchanged, both in the dialog's own field and in the row
        // afterwards.
        Ui.withOpenedDialog(() -> Ui.click((Button) after(page, "Duration:", 2)), shell -> {
            assertEquals("--:--:--:--", Ui.find(shell, PropertyStyleTypedIdStyledText.class, t -> true).getText());
            Ui.click(Ui.button(shell, "Cancel"));
        });
        assertEquals("--:--:--:--", duration.getText());
    }

    @Test
    void gridAndTableWrapRowsShowReadOnlyTextsAndDisabledCheckBoxes() {
        Control page = Ui.show("cls.vehicle", "general").getControl();
        PropertyStyleTypedIdStyledText fullname = (PropertyStyleTypedIdStyledText) after(page, "Full name:", 1);
        assertEquals("Demo::Types::Vehicle", fullname.getText());
        assertFalse(fullname.getEditable());
        assertEquals(2, fullname.getStyleRanges().length);
        // Rows on the general tab carry GridData, whereas the details tab further down uses
        // TableWrapData.
        assertTrue(((GridData) fullname.getLayoutData()).grabExcessHorizontalSpace);
        Button writable = (Button) after(page, "Writable:", 1);
        assertTrue(writable.getSelection());
        assertFalse(writable.isEnabled());
        // cls.frozen gets the same disabled check box but unchecked.
        assertFalse(((Button) after(Ui.show("cls.frozen", "general").getControl(), "Writable:", 1)).getSelection());

        page = Ui.show("tc.login", "details").getControl();
        // The Id row uses a plain read-only Text, not a styled text.
        Text id = (Text) after(page, "Id:", 1);
        assertEquals("tc.login", id.getText());
        assertFalse(id.getEditable());
        assertInstanceOf(TableWrapData.class, id.getLayoutData());
        assertEquals("Login", ((PropertyStyleTypedIdStyledText) after(page, "Name:", 1)).getText());
        Button testCaseWritable = (Button) after(page, "Writable:", 1);
        assertTrue(testCaseWritable.getSelection() && !testCaseWritable.isEnabled());
    }

    @Test
    void kindListsUseDialogColoursAndRelationTablesAZeroHeightWrapper() {
        Display display = Display.getCurrent();
        Label label = Ui.shown(Ui.show("td.related", "details").getControl(), Label.class,
                l -> "Not allowed:".equals(l.getText()));
        // The label colours are compared with the platform's widget defaults, the colours of a
        // dialog page.
        assertEquals(display.getSystemColor(SWT.COLOR_WIDGET_FOREGROUND), label.getForeground());
        assertEquals(display.getSystemColor(SWT.COLOR_WIDGET_BACKGROUND), label.getBackground());

        // The table is picked by its content: the one with a single row, Vehicle, on cls.car's
        // relations tab.
        Table table = Ui.shown(Ui.show("cls.car", "relations").getControl(), Table.class,
                t -> t.getItemCount() == 1 && "Vehicle".equals(t.getItem(0).getText()));
        Composite wrapper = table.getParent();
        assertSame(table, ((StackLayout) wrapper.getLayout()).topControl);
        // The wrapper's preferred height is zero although the table's is not, so the wrapper does
        // not take its height from the table it stacks.
        assertEquals(0, wrapper.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
        assertNotEquals(0, table.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
    }

    @Test
    void elementsAreOrderedByNameIgnoringCaseWithMissingNamesFirst() {
        // An element fresh from the factory has no name and must sort first.
        ModelElementTO unnamed = BaseMeta.FACTORY.createBrowserElementTO();
        List<ModelElementTO> elements = new ArrayList<>(List.of(Ui.element("cls.vehicle"), Ui.element("lit.red"),
                unnamed, Ui.element("attr.vehicle.name")));
        elements.sort(new ElementByNameComparator<>());
        // Expected order is the missing name first, then name, red and Vehicle, compared ignoring
        // case.
        assertEquals(List.of(unnamed, Ui.element("attr.vehicle.name"), Ui.element("lit.red"),
                Ui.element("cls.vehicle")), elements);
    }
}
