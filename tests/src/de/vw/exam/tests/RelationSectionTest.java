/*
 * UI tests of the relations tab. Each test starts from Ui.reset, opens an element's relations tab,
 * and finds a relation Section by the exact text of its CLabel description. It then drives the
 * section through the buttons in its text client or through the table's context menu. Effects are
 * checked both in the widgets and in the relations reloaded from the server, so a change that
 * shows in the table but is not saved still fails.
 */
package de.vw.exam.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.example.ModelBrowserView;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.RelationshipKind;
import de.vw.exam.shared.ws1.properties.RelationPropertiesCTO;
import de.vw.exam.shared.ws1.types.FunctionalRight;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.forms.widgets.Section;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * J10, J15: one relation table per descriptor; adding, removing, the single-valued relation, the right to edit, and
 * showing a related element in the model browser.
 */
class RelationSectionTest {

    /**
     * Sections are found by equality with their description label, so these texts must match the
     * descriptor texts exactly.
     */
    private static final String PARENTS = "ImplementationClasses, the selected ImplementationClass is derived from.";
    private static final String CHILDREN =
            "ImplementationClasses, that are derived from the selected ImplementationClass.";

    /**
     * Reset before and after each test, so a revoked right or an added relation does not carry
     * over into the next test or test class.
     */
    @BeforeEach
    @AfterEach
    void reset() {
        Ui.reset();
    }

    /**
     * @return the shown relation section with the description
     */
    private static Section section(Control page, String description) {
        return Ui.shown(page, Section.class,
                s -> s.getDescriptionControl() instanceof CLabel l && description.equals(l.getText()));
    }

    private static Button button(Section section, int index) {
        // Relies on the text client being a Composite whose children are the section's buttons in
        // order: index 0 adds and index 1 removes.
        return (Button) ((Composite) section.getTextClient()).getChildren()[index];
    }

    private static Table table(Section section) {
        return Ui.find(section, Table.class, t -> true);
    }

    /**
     * @return the ids at the other end of the element's relations of the kind and direction
     */
    private static Set<String> related(String id, RelationshipKind kind, boolean incoming) {
        // Asks the server afresh instead of reading the table, so the result shows what was saved.
        // For cls.vehicle with INHERITANCE and incoming set to true, it returns the ids of the
        // elements derived from it.
        try {
            RelationPropertiesCTO p = (RelationPropertiesCTO) Ui.server().loadRelations(Ui.element(id))
                    .getContextResident();
            return p.getRelations().stream().filter(r -> r.getRelation() == kind && r.isIncoming() == incoming)
                    .flatMap(r -> r.getReferenced().stream()).map(e -> ((ModelElementTO) e).getId())
                    .collect(Collectors.toSet());
        } catch (ExamException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    void tablesPerDescriptorAndAddCreatesAnIncomingRelationPerPickedElement() throws Exception {
        String truck = Ui.server().createElement("pkg.types", ElementKind.IMPLEMENTATION_CLASS, "Truck").getId();
        Control page = Ui.show("cls.vehicle", "relations").getControl();
        // Only visible sections count, and for an ImplementationClass these four show, in this
        // order.
        assertEquals(List.of("Generalization", "Generalization", "Implementation", "System configuration"),
                Ui.all(page, Section.class, Control::isVisible).stream().map(Section::getText).toList());
        Section children = section(page, CHILDREN);
        assertEquals(1, table(children).getItemCount());
        // Both picked elements become children, so the server then reports the existing cls.car
        // plus the two picked ones, and the table grows from 1 to 3 rows.
        Ui.withOpenedDialog(() -> Ui.click(button(children, 0)), shell -> {
            Ui.treeViewer(shell).setSelection(new StructuredSelection(List.of(Ui.element("cls.frozen"),
                    Ui.element(truck))), true);
            Ui.click(Ui.button(shell, "OK"));
        });
        assertEquals(Set.of("cls.car", "cls.frozen", truck),
                related("cls.vehicle", RelationshipKind.INHERITANCE, true));
        assertEquals(3, table(children).getItemCount());
    }

    /**
     * Selects the first row and presses remove. The confirmation dialog must show the warning
     * about 2 compositions before the given answer button is pressed.
     */
    private static void remove(Section section, String answer) {
        Ui.select(table(section), 0);
        Ui.withOpenedDialog(() -> Ui.click(button(section, 1)), shell -> {
            Ui.find(shell, Label.class, l -> l.getText().startsWith(
                    "The relations you want to deleted are referenced in 2 TestCase-Compositions."));
            Ui.click(Ui.button(shell, answer));
        });
    }

    @Test
    void removingAParameterizationUsedByCompositionsAsksFirst() {
        Section sets = section(Ui.show("tc.login", "relations").getControl(),
                "ParameterSets, parameterizing the selected TestCase.");
        // Answering No keeps the relation on the server; answering Yes deletes it and empties the
        // table.
        remove(sets, "&No");
        assertEquals(Set.of("ps.logindata"), related("tc.login", RelationshipKind.PARAMETERIZATION, false));
        remove(sets, "&Yes");
        assertEquals(Set.of(), related("tc.login", RelationshipKind.PARAMETERIZATION, false));
        assertEquals(0, table(sets).getItemCount());
    }

    @Test
    void singleValuedRelationTakesNoSecondEntry() {
        String parents = "Events, the selected Event is derived from.";
        Control page = Ui.show("ev.enginestart", "relations").getControl();
        // ev.enginestart already has an entry in its single-valued parent section, so add is
        // disabled there. The multi-valued child section stays addable, and so does the parent
        // section of ev.start.
        assertFalse(button(section(page, parents), 0).isEnabled());
        assertTrue(button(section(page, "Events, that are derived from the selected Event."), 0).isEnabled());
        assertTrue(button(section(Ui.show("ev.start", "relations").getControl(), parents), 0).isEnabled());
    }

    @Test
    void withoutTheRightToEditRelationsOnlyIncomingOnesMayBeAdded() {
        Ui.server().revoke(FunctionalRight.EDIT_RELATIONS);
        Control page = Ui.show("cls.car", "relations").getControl();
        Section parents = section(page, PARENTS);
        Ui.select(table(parents), 0);
        // With EDIT_RELATIONS revoked, the outgoing parent section allows neither add nor remove,
        // even with a row selected. Add on the incoming child section stays enabled.
        assertFalse(button(parents, 0).isEnabled() || button(parents, 1).isEnabled());
        assertTrue(button(section(page, CHILDREN), 0).isEnabled());
    }

    @Test
    void contextMenuShowsTheElementInTheModelBrowserWithTheRight() {
        Table parents = table(section(Ui.show("cls.car", "relations").getControl(), PARENTS));
        Ui.select(parents, 0);
        Menu menu = parents.getMenu();
        // The menu is filled on SWT.Show, so Show is fired by hand before each item count. After
        // NAVIGATE_IN_BROWSER is revoked, the rebuilt menu is empty.
        menu.notifyListeners(SWT.Show, new Event());
        assertEquals(1, menu.getItemCount());
        assertEquals("Show in ModelBrowser", menu.getItem(0).getText());
        // The action from the first build is kept and run after the browser is hidden. It must
        // reopen the browser in the unrestricted modeler perspective and select cls.vehicle, the
        // parent of cls.car.
        IAction show = ((ActionContributionItem) menu.getItem(0).getData()).getAction();
        Ui.server().revoke(FunctionalRight.NAVIGATE_IN_BROWSER);
        menu.notifyListeners(SWT.Show, new Event());
        assertEquals(0, menu.getItemCount());

        Ui.page().hideView(Ui.browser());
        show.run();
        IViewPart browser = Ui.page().findView(ModelBrowserView.ID);
        assertEquals("perspective.modeler.nonRestricted", Ui.page().getPerspective().getId());
        IStructuredSelection shown = (IStructuredSelection) browser.getSite().getSelectionProvider().getSelection();
        assertEquals("cls.vehicle", ((ModelElementTO) shown.getFirstElement()).getId());
    }
}
