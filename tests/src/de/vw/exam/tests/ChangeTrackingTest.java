/*
 * Tests that a details section refreshes its field only when a feature it watches changes. It also
 * checks that a notification from a diagram object refreshes a section only while it reports local
 * data. Finally, rich text typed into a box must reach the stored details both when another tab is
 * selected and when the section gets a new input. Every test calls Ui.reset first.
 */
package de.vw.exam.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.vw.exam.client.common.richtext.RichTextBoxComposite;
import de.vw.exam.client.common.ui.id.text.PropertyStyleTypedIdStyledText;
import de.vw.exam.example.sections.DefaultValueSection;
import de.vw.exam.example.sections.RichTextDefinitionSection;
import de.vw.exam.shared.ws1.anyeditor.WithDefaultValueTO;
import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.properties.DetailsPropertiesTO;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * J13: a section observes its element and refreshes on relevant changes only; pending rich text is saved when the
 * section is hidden or gets another element.
 */
class ChangeTrackingTest {

    /**
     * Looked up by position in the model element's feature list, not by name; the tests use it as
     * the change a section must react to.
     */
    private static final EStructuralFeature DEFAULT_VALUE = BaseMeta.MODEL_ELEMENT.getEStructuralFeature(12);

    @BeforeEach
    void reset() {
        Ui.reset();
    }

    @Test
    void relevantFeatureChangeRefreshesTheSectionAndAnIrrelevantOneDoesNot() {
        // The field is typed into first so that a refresh becomes visible: a refresh replaces
        // "typed" with the loaded value.
        PropertyStyleTypedIdStyledText value = Ui.shown(Ui.show("short.code", "details").getControl(),
                PropertyStyleTypedIdStyledText.class, t -> true);
        ModelElementTO code = Ui.element("short.code");
        value.setText("typed");
        // A change to iconStereotypeId must leave the typed text in place, which shows that no
        // refresh happened.
        code.eSet(BaseMeta.MODEL_ELEMENT.getEStructuralFeature("iconStereotypeId"), "icon");
        assertEquals("typed", value.getText());
        // The field is then expected to show VEH, not the "changed" just set, so the refreshed
        // text does not come from the notification's new value.
        code.eSet(DEFAULT_VALUE, "changed");
        assertEquals("VEH", value.getText());
    }

    /** Counts its refreshes; it may claim to show local data. */
    private static final class CountingSection<P extends DetailsPropertiesTO & WithDefaultValueTO>
            extends DefaultValueSection<P> {
        /**
         * Returned by isLocalDataShown; a test flips it to choose whether diagram notifications
         * count.
         */
        private boolean local;
        private int refreshes;

        @Override
        public boolean isLocalDataShown() {
            return local;
        }

        @Override
        public void refresh() {
            // Only counts, so the test can see whether notifyChanged chose to refresh without any
            // widget being involved.
            refreshes++;
        }
    }

    @Test
    void diagramNotificationRefreshesOnlyASectionShowingLocalData() {
        // The section is built directly and given a target; no page is shown for this test.
        CountingSection<?> section = new CountingSection<>();
        section.setTarget(Ui.element("short.code"));
        // The notifier is a fresh diagram object, not the section's target, so this is a
        // notification the section should act on only when it shows local data.
        Notification diagram = new ENotificationImpl((InternalEObject) BaseMeta.FACTORY.createADActivityDiagramCTO(),
                Notification.SET, DEFAULT_VALUE, null, "x");
        section.notifyChanged(diagram);
        // While local is false the diagram notification must be ignored.
        assertEquals(0, section.refreshes);
        section.local = true;
        section.notifyChanged(diagram);
        assertEquals(1, section.refreshes);
    }

    @Test
    void pendingRichTextIsSavedWhenHiddenOrWhenTheElementChanges() {
        TabbedPropertySheetPage page = Ui.show("td.description", "details");
        RichTextBoxComposite box = Ui.shown(page.getControl(), RichTextBoxComposite.class, c -> true);
        // The box gets text but never loses focus, so switching tabs alone must save it.
        box.setRichText("<p>hidden</p>");
        page.setSelectedTab("de.vw.exam.example.tab.general");
        Ui.spin();
        assertTrue(Ui.details("td.description").getDefinition().contains("hidden"));

        // The details tab is shown again for the same element, and the box found earlier is reused
        // for the second edit.
        Ui.show("td.description", "details");
        box.setRichText("<p>moved</p>");
        // Giving the section another element's selection must save the pending text for
        // td.description, the element shown before, not for td.owner.
        Ui.section(page, RichTextDefinitionSection.class).setInput(Ui.browser(),
                new StructuredSelection(Ui.element("td.owner")));
        assertTrue(Ui.details("td.description").getDefinition().contains("moved"));
    }
}
