/*
 * Drives two modal dialogs from the "Add..." buttons of detail pages and checks both their
 * validation feedback and the saved result, which is read back through Ui.details as transfer
 * objects. The metadata helper flattens the suite's metadata to key=value strings, so both order
 * and null values become visible. Dialog callbacks find fields by position (name, value, error
 * text) or by the lack of the read-only style, so changing field order or styles in the dialogs
 * breaks these lookups.
 */
package de.vw.exam.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.vw.exam.shared.ws1.properties.TestSuiteDetailsPropertiesTO;

import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * J22, J27: the meta data dialog of the example's test suite section and the enumeration input dialog of its enum
 * literals section: what they accept, that the message and the new item show, and that the new item is saved.
 */
class InputDialogTest {

    @BeforeEach
    void reset() {
        Ui.reset();
    }

    private static List<Text> texts(Shell dialog) {
        return Ui.all(dialog, Text.class, t -> true);
    }

    private static List<String> metadata() {
        // The details of "ts.regression" are cast to TestSuiteDetailsPropertiesTO; string
        // concatenation turns a missing value into "null", as in "empty=null".
        return ((TestSuiteDetailsPropertiesTO) Ui.details("ts.regression")).getMetadata().stream()
                .map(i -> i.getKey() + "=" + i.getValue()).toList();
    }

    @Test
    void metaDataNameMustBeNonEmptyPythonConformAndUnused() {
        Control page = Ui.show("ts.regression", "details").getControl();
        Ui.withOpenedDialog(() -> Ui.click(Ui.shownButton(page, "Add...")), shell -> {
            assertEquals("Create New Meta Data", shell.getText());
            // Positions 0 and 2 are the name field and the error text; position 1, the value
            // field, is filled in the next test.
            Text name = texts(shell).get(0);
            Text error = texts(shell).get(2);
            Button ok = Ui.button(shell, "OK");
            assertFalse(ok.isEnabled());
            assertEquals("Name must not be empty!", error.getText());
            // The shell must be at least as tall as its preferred height, so the error message is
            // not cut off.
            assertTrue(shell.getSize().y >= shell.computeSize(SWT.DEFAULT, SWT.DEFAULT).y, "message shows");
            // Each name covers one rule: "1st" starts with a digit, "class" is a Python keyword
            // and "team" repeats an existing key.
            name.setText("1st");
            assertFalse(ok.isEnabled());
            assertEquals("Name must consist of letters, digits and underscores and not start with a digit!",
                    error.getText());
            name.setText("class");
            assertEquals("Name must not be a Python keyword!", error.getText());
            name.setText("team");
            assertFalse(ok.isEnabled());
            assertEquals("Name already exists!", error.getText());
            // "Team" is accepted although "team" exists, so the uniqueness check is
            // case-sensitive.
            name.setText("Team");
            assertTrue(ok.isEnabled());
            assertEquals("", error.getText());
            shell.close();
        });
        // The shell was closed without OK, and the metadata still holds only the two original
        // entries.
        assertEquals(List.of("release=1.0", "team=QA"), metadata());
    }

    @Test
    void okAppendsTheItemAndTheSectionSavesIt() {
        Control page = Ui.show("ts.regression", "details").getControl();
        Ui.withOpenedDialog(() -> Ui.click(Ui.shownButton(page, "Add...")), shell -> {
            texts(shell).get(0).setText("owner");
            texts(shell).get(1).setText("Alice");
            Ui.click(Ui.button(shell, "OK"));
        });
        Ui.withOpenedDialog(() -> Ui.click(Ui.shownButton(page, "Add...")), shell -> {
            // Only the name is set; "empty=null" below shows that an untouched value is saved as
            // null and not as an empty string.
            texts(shell).get(0).setText("empty");
            Ui.click(Ui.button(shell, "OK"));
        });
        assertEquals(List.of("release=1.0", "team=QA", "owner=Alice", "empty=null"), metadata());
        Table table = Ui.shown(page, Table.class, t -> t.getColumnCount() == 2);
        // The two-column table must be tall enough to show every row, including the two appended
        // ones.
        assertTrue(table.getSize().y >= table.computeSize(SWT.DEFAULT, SWT.DEFAULT).y, "every row shows");
    }

    private static List<String> literals() {
        return List.copyOf(Ui.details("td.priority").getEnumLiterals());
    }

    @Test
    void enumerationValueIsTrimmedNonBlankAndSaved() {
        Control page = Ui.show("td.priority", "details").getControl();
        Button add = Ui.shownButton(page, "Add...");
        Ui.withOpenedDialog(() -> Ui.click(add), shell -> {
            assertEquals("Enumeration", shell.getText());
            // The value field is the only Text without the read-only style; read-only Texts such
            // as the message are skipped.
            Text value = Ui.find(shell, Text.class, t -> (t.getStyle() & SWT.READ_ONLY) == 0);
            value.setText("   ");
            assertFalse(Ui.button(shell, "OK").isEnabled());
            // The result is not used; this lookup serves as the check that the message is present.
            Ui.find(shell, Text.class, t -> "The enumeration value may not be empty".equals(t.getText()));
            // The padded input "  urgent " is saved as "urgent", which shows that the value is
            // trimmed.
            value.setText("  urgent ");
            assertTrue(Ui.button(shell, "OK").isEnabled());
            Ui.click(Ui.button(shell, "OK"));
        });
        assertEquals(List.of("low", "medium", "high", "urgent"), literals());
        org.eclipse.swt.widgets.List shown = Ui.shown(page, org.eclipse.swt.widgets.List.class, l -> true);
        // The List widget on the page must show the new literal at the end as well, not just the
        // saved model.
        assertEquals(List.of("low", "medium", "high", "urgent"), Arrays.asList(shown.getItems()));

        Ui.withOpenedDialog(() -> Ui.click(add), shell -> {
            Ui.find(shell, Text.class, t -> (t.getStyle() & SWT.READ_ONLY) == 0).setText("later");
            // Cancel after typing must leave the count at four.
            Ui.click(Ui.button(shell, "Cancel"));
        });
        assertEquals(4, literals().size());
    }
}
