/*
 * Tests the default-value field of short.code's details. Focus-out writes the typed text into the
 * stored details. An Esc key-up puts the stored value back in the field and saves nothing. Setup
 * resets, shows the details tab, requires a DefaultValueSection there and takes the first visible
 * field of that type.
 */
package de.vw.exam.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.vw.exam.client.common.ui.id.text.PropertyStyleTypedIdStyledText;
import de.vw.exam.example.sections.DefaultValueSection;
import de.vw.exam.shared.ws1.anyeditor.WithDefaultValueTO;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * J4: the default value is saved on focus-out; Esc restores the saved value.
 */
class DefaultValueDetailsTest {

    private PropertyStyleTypedIdStyledText field;

    @BeforeEach
    void showShortname() {
        Ui.reset();
        TabbedPropertySheetPage properties = Ui.show("short.code", "details");
        Ui.section(properties, DefaultValueSection.class);
        field = Ui.find(properties.getControl(), PropertyStyleTypedIdStyledText.class, t -> t.isVisible());
    }

    @Test
    void changedValueIsSavedOnFocusOut() {
        assertEquals("VEH", field.getText());
        field.setText("CAR");
        field.notifyListeners(SWT.FocusOut, new Event());
        assertEquals("CAR", ((WithDefaultValueTO) Ui.details("short.code")).getDefaultValue());
    }

    @Test
    void escapeRestoresSavedValue() {
        field.setText("typed");
        Event esc = new Event();
        esc.character = SWT.ESC;
        // Only a KeyUp whose character is ESC is sent; the stored value staying VEH shows the
        // typed text was not saved on the way.
        field.notifyListeners(SWT.KeyUp, esc);
        assertEquals("VEH", field.getText());
        assertEquals("VEH", ((WithDefaultValueTO) Ui.details("short.code")).getDefaultValue());
    }
}
