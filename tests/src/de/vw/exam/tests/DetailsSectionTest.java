/*
 * Tests the details form of the example: its title, image, section and help button. It checks that
 * edits are saved only for the element the field was loaded for, and that refreshing a deleted
 * element logs nothing. It also covers the script type combo and the true/false/default radio grid
 * with its read-only state. Changes are observed through ElementChangedNotifier listeners and
 * through the stored details, and each test starts with Ui.reset.
 */
package de.vw.exam.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.client.common.ui.id.text.PropertyStyleTypedIdStyledText;
import de.vw.exam.client.rpc.api.notifications.ElementChangedNotifier;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.example.sections.DefaultValueSection;
import de.vw.exam.shared.ws1.anyeditor.WithDefaultValueTO;
import de.vw.exam.shared.ws1.anyeditor.WithPythonTypeTO;
import de.vw.exam.shared.ws1.basetypes.BooleanOrNull;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.PythonType;
import de.vw.exam.shared.ws1.properties.PropertiesMeta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * J3, J5, J7: details sections load an element's details into a form and save edits back for that element only; the
 * type section and the button grid as the example uses them.
 */
class DetailsSectionTest {

    @BeforeEach
    void reset() {
        Ui.reset();
    }

    private static PropertyStyleTypedIdStyledText field(Control page) {
        return Ui.shown(page, PropertyStyleTypedIdStyledText.class, t -> true);
    }

    /**
     * Records each notified change as "id CHANGE" in arrival order. The listener is removed in
     * finally so a failing action does not leave it registered for later tests.
     */
    private static List<String> listen(Runnable action) {
        List<String> heard = new ArrayList<>();
        ElementChangedNotifier.Listener listener = (element, change) -> heard.add(element.getId() + " " + change);
        ElementChangedNotifier.addListener(listener);
        try {
            action.run();
        } finally {
            ElementChangedNotifier.removeListener(listener);
        }
        return heard;
    }

    @Test
    void formHasTitleImageDetailsSectionAndHelpButton() {
        Control page = Ui.show("short.code", "details").getControl();
        Form form = Ui.shown(page, Form.class, f -> "Default Value".equals(f.getText()));
        // assertSame requires the form to use the very image ImageHelper returns for the kind's
        // icon, not an equal copy.
        assertSame(ImageHelper.getImage(EnumPresentation.getIcon(ElementKind.SHORT_NAME)), form.getImage());
        Ui.find(form, Section.class, s -> "Default Value Details".equals(s.getText()));

        Display display = Display.getCurrent();
        List<Shell> before = Arrays.asList(display.getShells());
        ((ToolBarManager) form.getToolBarManager()).getControl().getItem(0).notifyListeners(SWT.Selection,
                new Event());
        Ui.spin();
        // The help shell is the one that did not exist before the click; orElseThrow fails the
        // test if none opened.
        Shell help = Arrays.stream(display.getShells()).filter(s -> !before.contains(s)).findFirst().orElseThrow();
        try {
            Ui.find(help, Label.class,
                    l -> "de.vw.exam.client.assistance.help.DefaultValueSection".equals(l.getText()));
        } finally {
            // Closed in finally so the help shell does not stay open for later tests when the
            // label is missing.
            help.close();
        }
    }

    @Test
    void editIsNeverSavedForAnotherElement() {
        TabbedPropertySheetPage page = Ui.show("short.code", "details");
        PropertyStyleTypedIdStyledText field = field(page.getControl());
        // The section is pointed at td.owner after the field was loaded for short.code, so the
        // edit must be written to neither element.
        Ui.section(page, DefaultValueSection.class).setElement(Ui.element("td.owner"));
        field.setText("CAR");
        // Not a single change notification may be sent.
        assertEquals(List.of(), listen(() -> field.notifyListeners(SWT.FocusOut, new Event())));
        assertEquals("VEH", ((WithDefaultValueTO) Ui.details("short.code")).getDefaultValue());
        assertNull(((WithDefaultValueTO) Ui.details("td.owner")).getDefaultValue());
    }

    @Test
    void elementGoneFromTheServerIsIgnoredSilently() throws Exception {
        DefaultValueSection<?> section = Ui.section(Ui.show("short.code", "details"), DefaultValueSection.class);
        List<IStatus> logged = new ArrayList<>();
        ILogListener listener = (status, plugin) -> logged.add(status);
        Platform.addLogListener(listener);
        try {
            // The element is deleted on the server while the section still shows it; the refresh
            // must neither throw nor log.
            Ui.server().deleteElements(List.of("short.code"));
            section.refresh();
        } finally {
            Platform.removeLogListener(listener);
        }
        // Any status logged during the refresh, of any severity, fails the test.
        assertEquals(List.of(), logged);
    }

    @Test
    void scriptTypeOffersNoEnumAndSavesTheNewTypeNotifyingTheParent() {
        CCombo type = Ui.shown(Ui.show("script.setup", "details").getControl(), CCombo.class, c -> true);
        assertEquals("int", type.getText());
        assertFalse(Arrays.asList(type.getItems()).contains("Enum"));
        type.select(Arrays.asList(type.getItems()).indexOf("str"));
        assertEquals(List.of("script.setup MODIFIED", "script.setup PARENT_CONTENT_MODIFIED"),
                listen(() -> type.notifyListeners(SWT.FocusOut, new Event())).stream().distinct().toList());
        assertEquals(PythonType.STR, ((WithPythonTypeTO) Ui.details("script.setup")).getPyType());
    }

    /**
     * @return the true, false and default radio buttons of the grid's row
     */
    private static Button[] row(Control page, String label) {
        // The grid cell is the sibling right after the label. Its children are taken in order as
        // the true, false and default radios; a non-Button child would make toArray throw
        // ArrayStoreException.
        Label title = Ui.shown(page, Label.class, l -> label.equals(l.getText()));
        List<Control> cells = Arrays.asList(title.getParent().getChildren());
        return Arrays.stream(((Composite) cells.get(cells.indexOf(title) + 1)).getChildren()).toArray(Button[]::new);
    }

    private static Object saved(String id, boolean attributes) {
        // attributes picks DETAILS__SHOW_ATTRIBUTES, otherwise DETAILS__SHOW_OPERATIONS.
        return Ui.details(id).eGet(attributes ? PropertiesMeta.DETAILS__SHOW_ATTRIBUTES
                : PropertiesMeta.DETAILS__SHOW_OPERATIONS);
    }

    @Test
    void gridRadiosShowAndSaveTrueFalseAndDefault() {
        Control page = Ui.show("cls.vehicle", "details").getControl();
        Button[] attributes = row(page, "Show attributes");
        Button[] operations = row(page, "Show operations");
        // Index 2 is the default radio, which both rows start with before any click.
        assertTrue(attributes[2].getSelection() && operations[2].getSelection());
        Ui.click(attributes[0]);
        Ui.click(operations[1]);
        assertEquals(BooleanOrNull.TRUE, saved("cls.vehicle", true));
        assertEquals(BooleanOrNull.FALSE, saved("cls.vehicle", false));
        // Clicking default afterwards stores NULL instead of keeping the TRUE saved before.
        Ui.click(attributes[2]);
        assertEquals(BooleanOrNull.NULL, saved("cls.vehicle", true));
    }

    @Test
    void notWritableElementIsReadOnly() {
        assertTrue(row(Ui.show("cls.vehicle", "details").getControl(), "Show operations")[1].isEnabled());
        Button[] frozen = row(Ui.show("cls.frozen", "details").getControl(), "Show operations");
        // All three radios must be disabled for cls.frozen, while cls.vehicle above keeps them
        // enabled.
        assertFalse(frozen[0].isEnabled() || frozen[1].isEnabled() || frozen[2].isEnabled());
    }
}
