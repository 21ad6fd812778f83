/*
 * Property section that edits which element kinds a REFERENCES tag definition may refer to, using
 * two lists of every ElementKind. Model values are shown by moving kinds into the "Allowed" list,
 * and each click on assign or unassign copies that list back into the properties. A write happens
 * only when the shown set differs from the stored one. When the section is read only, both buttons
 * are disabled.
 */
package de.vw.exam.example.sections;

import de.vw.exam.client.common.properties.pages.AbstractDetailsPropertySection;
import de.vw.exam.client.common.properties.swt.DoubleListOfElementKind;
import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.properties.DetailsPropertiesTO;

import java.util.Collection;
import java.util.EnumSet;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * The kinds of elements that the values of a REFERENCES tag definition may refer to.
 */
public class AllowedReferencesSection extends AbstractDetailsPropertySection<DetailsPropertiesTO> {

    /**
     * Created in createSectionCompositeControls, so every sync method needs that step to have run
     * first.
     */
    private KindLists kinds;

    /** The two lists, which show the allowed kinds as assigned. */
    private static class KindLists extends DoubleListOfElementKind {
        KindLists(Composite parent) {
            // Starts with every ElementKind available, so any kind can be allowed.
            super(parent, "Not allowed:", "Allowed:", EnumSet.allOf(ElementKind.class));
        }

        /**
         * Resets the lists to exactly the given kinds. For example, with {A, B} shown and show({B,
         * C}) called, A and B first go back to "Not allowed", and then B and C move to "Allowed".
         */
        void show(Collection<ElementKind> assigned) {
            moveEntityKindsFromTo(getAssignedTo(), assignedListViewer, notAssignedListViewer);
            // The kinds are copied into an EnumSet first because the move method takes a set.
            moveEntityKindsFromTo(toSet(assigned), notAssignedListViewer, assignedListViewer);
        }
    }

    /**
     * Copies any collection into an EnumSet, so duplicates collapse and comparison with equals
     * ignores order.
     */
    private static EnumSet<ElementKind> toSet(Collection<ElementKind> kinds) {
        EnumSet<ElementKind> set = EnumSet.noneOf(ElementKind.class);
        set.addAll(kinds);
        return set;
    }

    @Override
    protected void createSectionCompositeControls(Composite clientArea, TabbedPropertySheetWidgetFactory factory) {
        kinds = new KindLists(clientArea);
        // One listener serves both buttons, because either click changes the allowed set and must
        // be saved.
        SelectionAdapter save = new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                handlePropertyChanged(e.widget);
            }
        };
        kinds.getAssignButton().addSelectionListener(save);
        kinds.getUnassignButton().addSelectionListener(save);
    }

    @Override
    protected int getSectionCompositeNumColumns() {
        return 3;
    }

    @Override
    protected String getFormTitle() {
        return "References Tag Definition";
    }

    @Override
    protected ExamImageDescriptor getFormImageDescriptor() {
        return EnumPresentation.getIcon(ElementKind.TAG_DEFINITION);
    }

    @Override
    protected boolean synchWidgetsToModel(Widget trigger) {
        EnumSet<ElementKind> assigned = kinds.getAssignedTo();
        // Compared as sets, so a click that leaves the allowed kinds unchanged, or only reorders
        // them, writes nothing and answers false.
        if (assigned.equals(toSet(getProp().getAllowedReferences()))) {
            return false;
        }
        // Replaced in place by clearing and refilling, so the properties keep their own list
        // object.
        getProp().getAllowedReferences().clear();
        getProp().getAllowedReferences().addAll(assigned);
        return true;
    }

    @Override
    protected void synchModelToWidgets() {
        kinds.show(getProp().getAllowedReferences());
    }

    @Override
    protected void synchNullToWidgets() {
        // With no element, every kind is moved to "Not allowed".
        kinds.show(EnumSet.noneOf(ElementKind.class));
    }

    @Override
    protected void enableDisableControls(boolean readOnly) {
        kinds.getAssignButton().setEnabled(!readOnly);
        kinds.getUnassignButton().setEnabled(!readOnly);
    }
}
