/*
 * Lists the stereotype assignments in the selected element's properties and lets the user add
 * more. Pressing the button walks the whole model tree on the server, from every project downward,
 * and offers all stereotypes found in a multi-selection dialog. One new assignment per chosen
 * stereotype is appended to the properties' list. The change then goes through
 * handlePropertyChanged with the button as trigger, and refresh reloads the table. Assignments are
 * only added here, never removed, and choosing a stereotype that is already assigned adds a second
 * assignment.
 */
package de.vw.exam.example.sections;

import de.vw.exam.client.common.properties.pages.AbstractDetailsPropertySection;
import de.vw.exam.client.common.properties.providers.StereotypeAssignmentStereotypeNameLabelProvider;
import de.vw.exam.client.common.properties.providers.StereotypeLabelProvider;
import de.vw.exam.client.common.ui.provider.TableCollectionContentProvider;
import de.vw.exam.client.rpc.api.Modeler;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.browser.StereotypeBrowserTO;
import de.vw.exam.shared.ws1.properties.DetailsPropertiesTO;
import de.vw.exam.shared.ws1.properties.PropertiesMeta;
import de.vw.exam.shared.ws1.properties.StereoTO;
import de.vw.exam.shared.ws1.properties.StereotypeAssignmentTO;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * The stereotypes assigned to an element; more are assigned from the model's stereotypes.
 */
public class StereotypeAssignmentSection extends AbstractDetailsPropertySection<DetailsPropertiesTO> {

    private TableViewer assignments;
    private Button assign;

    @Override
    protected void createSectionCompositeControls(Composite clientArea, TabbedPropertySheetWidgetFactory factory) {
        assignments = new TableViewer(clientArea, SWT.BORDER);
        ColumnViewerToolTipSupport.enableFor(assignments);
        assignments.setLabelProvider(new StereotypeAssignmentStereotypeNameLabelProvider());
        assignments.setContentProvider(new TableCollectionContentProvider());
        GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
        gd.heightHint = 80;
        assignments.getTable().setLayoutData(gd);
        assign = factory.createButton(clientArea, "Assign...", SWT.PUSH);
        assign.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, false, false));
        assign.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                assignStereotypes();
            }
        });
    }

    private void assignStereotypes() {
        ElementListSelectionDialog dialog = new ElementListSelectionDialog(getShell(), new StereotypeLabelProvider());
        dialog.setTitle("Assign Stereotype");
        dialog.setMultipleSelection(true);
        try {
            // The list is rebuilt on every press, so stereotypes created since the last press are
            // offered too.
            List<StereotypeBrowserTO> stereotypes = new ArrayList<>();
            Modeler modeler = ExamServerRepo.INSTANCE.srv().modeler();
            // Each project id is the root of one recursive walk.
            for (String project : modeler.getProjects()) {
                collectStereotypes(modeler, project, stereotypes);
            }
            dialog.setElements(stereotypes.toArray());
        } catch (ExamException | RemoteException e) {
            Log.logger(this).error("Unable to read the stereotypes.", e);
            return;
        }
        // Cancel leaves the properties untouched.
        if (dialog.open() == Window.OK) {
            for (Object stereotype : dialog.getResult()) {
                StereotypeAssignmentTO assignment = PropertiesMeta.FACTORY.createStereotypeAssignmentTO();
                // The dialog returns the objects it was given, so every offered
                // StereotypeBrowserTO must also be a StereoTO for this cast to hold.
                assignment.setStereotype((StereoTO) stereotype);
                getProp().getStereotypes().add(assignment);
            }
            // The button is passed as trigger because synchWidgetsToModel reports a change only
            // for that widget. The model list was already changed in the loop above.
            handlePropertyChanged(assign);
            refresh();
        }
    }

    /**
     * Depth first: every StereotypeBrowserTO below parentId is added, and the walk then descends
     * into every child, stereotypes included, so nested stereotypes are found too. It makes one
     * server call per visited element, and the first failing call aborts the whole walk.
     */
    private static void collectStereotypes(Modeler modeler, String parentId, List<StereotypeBrowserTO> stereotypes)
            throws ExamException, RemoteException {
        for (ModelElementTO child : modeler.getChildren(parentId)) {
            if (child instanceof StereotypeBrowserTO) {
                stereotypes.add((StereotypeBrowserTO) child);
            }
            collectStereotypes(modeler, child.getId(), stereotypes);
        }
    }

    @Override
    protected int getSectionCompositeNumColumns() {
        // The two columns put the Assign button to the right of the table.
        return 2;
    }

    @Override
    protected String getFormTitle() {
        return "Stereotypes";
    }

    @Override
    protected ExamImageDescriptor getFormImageDescriptor() {
        return ImageConstants.STEREOTYPE;
    }

    @Override
    protected boolean synchWidgetsToModel(Widget trigger) {
        // No widget holds edits of its own; assignStereotypes has already changed the model. So
        // nothing is copied here, and a change is reported only when the button was the trigger.
        return trigger == assign;
    }

    @Override
    protected void synchModelToWidgets() {
        assignments.setInput(getProp().getStereotypes());
    }

    @Override
    protected void synchNullToWidgets() {
        assignments.setInput(null);
    }

    @Override
    protected void enableDisableControls(boolean readOnly) {
        // Read-only only disables assigning; the table itself offers no editing.
        assign.setEnabled(!readOnly);
    }
}
