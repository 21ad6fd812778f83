/*
 * Tests the details tab of an attribute of the vehicle class. show picks the page's typed-id text
 * as the default value field and its combo as the type selector, and the helpers below reuse both.
 * Type changes are made by selecting an item and firing Selection by hand. Saved values are
 * checked by reloading the details from the server.
 */
package de.vw.exam.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.vw.exam.client.common.ui.id.text.PropertyStyleTypedIdStyledText;
import de.vw.exam.shared.ws1.anyeditor.WithDefaultValueTO;
import de.vw.exam.shared.ws1.anyeditor.WithPythonEnumTypeTO;
import de.vw.exam.shared.ws1.basetypes.PythonType;
import de.vw.exam.shared.ws1.properties.DetailsPropertiesTO;
import de.vw.exam.shared.ws1.properties.PropertiesMeta;

import java.util.Arrays;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * J6: type, enum literal and default value of an attribute.
 */
class TypeEnumDefaultTest {

    private Control page;
    private PropertyStyleTypedIdStyledText value;
    private CCombo type;

    private void show(String attribute) {
        page = Ui.show("attr.vehicle." + attribute, "details").getControl();
        value = Ui.shown(page, PropertyStyleTypedIdStyledText.class, t -> true);
        type = Ui.shown(page, CCombo.class, c -> true);
    }

    private void selectType(String label) {
        // The item is looked up by its label, so the tests do not depend on the combo's order.
        // Selection must be fired by hand because select notifies no listeners.
        type.select(Arrays.asList(type.getItems()).indexOf(label));
        type.notifyListeners(SWT.Selection, new Event());
    }

    private static DetailsPropertiesTO saved(String attribute) {
        return Ui.details("attr.vehicle." + attribute);
    }

    @BeforeEach
    void reset() {
        Ui.reset();
    }

    @Test
    void enumDefaultIsPickedAsOneLiteralInTheTreeDialog() {
        show("color");
        assertEquals("RED", value.getText());
        // Selecting the enum type itself shows a hint and leaves OK disabled; only a literal
        // enables OK. Picking lit.green writes GREEN into the field and saves that literal.
        Ui.withOpenedDialog(() -> Ui.click(Ui.shownButton(page, "&Select")), shell -> {
            TreeViewer tree = Ui.treeViewer(shell);
            Button ok = Ui.button(shell, "OK");
            tree.setSelection(new StructuredSelection(Ui.element("enum.color")), true);
            Ui.find(shell, CLabel.class, l -> "Please select an enum literal.".equals(l.getText()));
            assertFalse(ok.isEnabled());
            tree.setSelection(new StructuredSelection(Ui.element("lit.green")), true);
            assertTrue(ok.isEnabled());
            Ui.click(ok);
        });
        assertEquals("GREEN", value.getText());
        assertEquals("lit.green", ((WithPythonEnumTypeTO) saved("color")).getDefaultLiteral().getId());
    }

    @Test
    void clearEmptiesTheEnumDefault() {
        show("color");
        // The enum default cannot be typed; it is set only through Select or emptied through
        // Clear.
        assertFalse(value.getEditable());
        Ui.click(Ui.shownButton(page, "Clear"));
        assertEquals("", value.getText());
        assertNull(((WithPythonEnumTypeTO) saved("color")).getDefaultLiteral());
        // Clear removes both the default literal and the enumType feature, which is read here
        // through the generic eGet.
        assertNull(saved("color").eGet(PropertiesMeta.DETAILS.getEStructuralFeature("enumType")));
    }

    @Test
    void idTypeClearsTheDefaultAndMakesItReadOnly() {
        show("name");
        selectType("ID");
        assertEquals("", value.getText());
        assertFalse(value.getEditable());
        // Choosing ID empties and locks the field at once, but the type is saved only when the
        // combo loses focus. Afterwards the field is disabled, not just read-only.
        type.notifyListeners(SWT.FocusOut, new Event());
        assertEquals(PythonType.ID, ((WithPythonEnumTypeTO) saved("name")).getPyType());
        assertEquals("", ((WithDefaultValueTO) saved("name")).getDefaultValue());
        assertFalse(value.getEnabled());
    }

    @Test
    void otherTypeSavesTheTypedDefault() {
        show("wheels");
        assertTrue(Arrays.asList(type.getItems()).contains("Enum"));
        selectType("float");
        assertFalse(Ui.shownButton(page, "&Select").isEnabled());
        // Choosing float disables Select and leaves the text editable; the typed 4.5 is saved when
        // the field loses focus.
        value.setText("4.5");
        value.notifyListeners(SWT.FocusOut, new Event());
        assertEquals(PythonType.FLOAT, ((WithPythonEnumTypeTO) saved("wheels")).getPyType());
        assertEquals("4.5", ((WithDefaultValueTO) saved("wheels")).getDefaultValue());
    }
}
