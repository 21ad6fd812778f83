/*
 * Checks the general tab through its widgets: the first three visible Text controls hold the
 * element's id, type label and name, and the form titled "General" carries the image built from
 * the element kind's icon. assertSame requires that the section and the test get the identical
 * Image object from ImageHelper, not just an equal one. A selection of two elements must clear all
 * three fields.
 */
package de.vw.exam.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Form;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * J12: the general section shows id, type and name of the selected object, adapted to an object, with its type's icon.
 */
class GeneralSectionTest {

    @BeforeEach
    void reset() {
        Ui.reset();
    }

    private static List<String> idTypeName(Control page) {
        // Only visible Text controls count, and only the first three, which this test reads as id,
        // type and name, in that order.
        return Ui.all(page, Text.class, Control::isVisible).stream().limit(3).map(Text::getText).toList();
    }

    @Test
    void showsIdTypeNameAndTheTypesIcon() {
        Control page = Ui.show("if.drivable", "general").getControl();
        // For an interface, the type field shows the label "Interface" and not the constant name
        // of the kind.
        assertEquals(List.of("if.drivable", "Interface", "Drivable"), idTypeName(page));
        Form form = Ui.shown(page, Form.class, f -> "General".equals(f.getText()));
        assertSame(ImageHelper.getImage(EnumPresentation.getIcon(ElementKind.INTERFACE)), form.getImage());
    }

    @Test
    void severalSelectedObjectsShowNothing() {
        Control page = Ui.show("if.drivable", "general").getControl();
        // Replaces the browser's selection with two elements at once; after Ui.spin all three
        // fields must be empty and must show neither element.
        Ui.browser().getSite().getSelectionProvider().setSelection(new StructuredSelection(List.of(
                Ui.element("if.drivable"), Ui.element("cls.car"))));
        Ui.spin();
        assertEquals(List.of("", "", ""), idTypeName(page));
    }
}
