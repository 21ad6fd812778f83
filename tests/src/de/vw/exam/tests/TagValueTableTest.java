/*
 * Exercises the tag value table on the regression test suite's details tab. Setup finds the
 * three-column table and takes its viewer from the value column's data under the JFace
 * column-viewer key. It also activates the Properties view and focuses the table. Each test edits
 * a row by its name, then checks what Ui.notified reports and what the server saved for that tag.
 */
package de.vw.exam.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.fail;

import de.vw.exam.client.common.properties.swt.TagValueTableViewer;
import de.vw.exam.client.common.ui.id.text.PropertyStyleTypedIdStyledText;
import de.vw.exam.shared.ws1.properties.TestSuiteDetailsPropertiesTO;
import de.vw.exam.shared.ws1.types.devel.NameUtil;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * J21: the tag values of the example's test suite section, sorted by definition name and edited per type; a value is
 * saved only when it really changed.
 */
class TagValueTableTest {

    private Table table;
    private TagValueTableViewer viewer;

    @BeforeEach
    void showTestSuite() {
        Ui.reset();
        // The tag table is told apart from other tables on the page by its three columns; column 2
        // is the value column edited below.
        table = Ui.shown(Ui.show("ts.regression", "details").getControl(), Table.class, t -> t.getColumnCount() == 3);
        viewer = (TagValueTableViewer) ((ViewerColumn) table.getColumn(2).getData("org.eclipse.jface.columnViewer"))
                .getViewer();
        // as a click into the table does; else the combo editor loses the focus to the activated view at once
        Ui.page().activate(Ui.page().findView("org.eclipse.ui.views.PropertySheet"));
        table.setFocus();
    }

    /**
     * Selects the row and starts editing its value, as a click into the value cell does.
     */
    private void edit(String name) {
        // The row is found by its column-0 text, the definition name, and edit then opens the
        // editor for the selected item's data element.
        List<String> names = Arrays.stream(table.getItems()).map(i -> i.getText(0)).toList();
        Ui.select(table, names.indexOf(name));
        viewer.editElement(table.getSelection()[0].getData(), 2);
    }

    private static String saved(String name) {
        // Reloads the details from the server. The first tag value whose definition display name
        // matches is rendered with NameUtil, and String.valueOf turns a null result into "null",
        // as the related case expects.
        return ((TestSuiteDetailsPropertiesTO) Ui.details("ts.regression")).getTagValues().stream()
                .filter(v -> name.equals(v.getTagDef().getName().getDisplayText())).findFirst()
                .map(v -> String.valueOf(NameUtil.getDatabaseText(v.getValue()))).orElseThrow();
    }

    private CCombo combo(String name) {
        edit(name);
        return Ui.shown(table, CCombo.class, c -> true);
    }

    private static void choose(CCombo combo, int index) {
        combo.select(index);
        // DefaultSelection commits the choice; select alone only changes the shown item, because
        // programmatic selection fires no event.
        combo.notifyListeners(SWT.DefaultSelection, new Event());
    }

    @Test
    void rowsAreSortedAndBoolComboSavesOnlyAChange() {
        assertEquals(List.of("approved", "description", "internal", "owner", "priority", "related"),
                Arrays.stream(table.getItems()).map(i -> i.getText(0)).toList());
        CCombo combo = combo("approved");
        assertEquals(List.of("false", "true", "[...]"), Arrays.asList(combo.getItems()));
        assertEquals("true", combo.getText());
        // Index 1 is "true", the current value, so nothing is notified; choosing "false"
        // afterwards notifies and is saved.
        assertEquals(List.of(), Ui.notified(() -> choose(combo, 1)));
        CCombo again = combo("approved");
        assertFalse(Ui.notified(() -> choose(again, 0)).isEmpty());
        assertEquals("false", saved("approved"));
    }

    @Test
    void placeholderEntryOpensThePlaceholderDialogAndSavesThePlaceholder() {
        CCombo combo = combo("priority");
        assertEquals(List.of("low", "medium", "high", "[...]"), Arrays.asList(combo.getItems()));
        // Index 3 is the trailing "[...]" entry. A plain Selection on it opens the placeholder
        // dialog instead of committing a value.
        combo.select(3);
        Ui.withOpenedDialog(() -> combo.notifyListeners(SWT.Selection, new Event()), shell -> {
            assertEquals("Select Placeholders", shell.getText());
            Ui.checkAndOk(shell, "ph.route");
        });
        assertEquals("{{PLACEHOLDER:ph.route|Route}}", saved("priority"));
    }

    @Test
    void referencesStringAndRichTextOpenTheirDialogs() {
        Ui.withOpenedDialog(() -> edit("related"), shell -> {
            assertEquals("Select References", shell.getText());
            Ui.checkAndOk(shell);
        });
        assertEquals("null", saved("related"));

        // Pressing OK in the text dialog without changing the text must notify nothing.
        assertEquals(List.of(), Ui.notified(() -> Ui.withOpenedDialog(() -> edit("owner"), shell -> {
            assertEquals("Edit Text", shell.getText());
            Ui.click(Ui.button(shell, "OK"));
        })));
        Ui.withOpenedDialog(() -> edit("owner"), shell -> {
            Ui.find(shell, PropertyStyleTypedIdStyledText.class, t -> true).setText("Alice");
            Ui.click(Ui.button(shell, "OK"));
        });
        assertEquals("Alice", saved("owner"));

        Ui.withOpenedDialog(() -> edit("description"), shell -> {
            assertEquals("Edit Rich Text", shell.getText());
            Ui.find(shell, StyledText.class, t -> true).setText("Short");
            Ui.click(Ui.button(shell, "OK"));
        });
        assertEquals("<p>Short</p>", saved("description"));
    }

    @Test
    void editingSwitchedOffOpensNoEditor() {
        // With value editing switched off, neither the combo editor nor any dialog may open;
        // withDialog fails the test if a dialog appears.
        viewer.setValueEditingSupportEnable(false);
        edit("approved");
        assertFalse(viewer.isCellEditorActive());
        Ui.withDialog(() -> edit("owner"), shell -> fail("opened " + shell.getText()));
    }
}
