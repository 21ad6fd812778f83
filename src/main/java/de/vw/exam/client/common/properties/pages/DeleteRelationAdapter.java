/*
 * Deletes relations of the descriptor's kind between the section's element and the selected rows.
 * Selected rows are mapped to model elements: plain elements directly, and relation items through
 * their referenced element. For PARAMETERIZATION relations the summed delete impact is shown and
 * the user must confirm. The descriptor's direction picks deleteRelationTo or deleteRelationFrom.
 * Exceptions are logged, and the section is reloaded afterwards in every case.
 */
package de.vw.exam.client.common.properties.pages;

import de.vw.exam.client.common.properties.descriptors.RelationDescriptor;
import de.vw.exam.client.common.properties.swt.DeletingSelectionAdapter;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.Modeler;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.rpc.api.notifications.ElementChangedNotifier;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.RelationshipKind;
import de.vw.exam.shared.ws1.basetypes.devel.RelationKindMapper;
import de.vw.exam.shared.ws1.properties.DomainRelationItemTO;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.widgets.Shell;

public class DeleteRelationAdapter extends DeletingSelectionAdapter {

    private final RelationDescriptor descriptor;
    private final Shell shell;

    public DeleteRelationAdapter(Shell shell, StructuredViewer viewer,
            AbstractElementListPropertySection<?> section, RelationDescriptor descriptor) {

        super(viewer, section);
        this.descriptor = descriptor;
        this.shell = shell;
    }

    @Override
    public void deleteSelected(Object[] selected) {
        int size = selected.length;
        List<ModelElementTO> objsToDelete = new ArrayList<ModelElementTO>(size);
        for (int i = 0; i < size; i++) {
            Object o = selected[i];
            // Rows of other types are skipped; the two type checks are independent of each other.
            if (o instanceof ModelElementTO) {
                objsToDelete.add((ModelElementTO) o);
            }
            if (o instanceof DomainRelationItemTO) {
                objsToDelete.add(((DomainRelationItemTO) o).getReferenced());
            }
        }

        try {
            deleteElements(objsToDelete);
        }
        catch (Exception ex) {
            Log.logger(this).error(ex);
        }

        // removal from section and viewer happens by reloading the section
        section.reloadAfterChanged();
    }

    @Override
    public boolean canDelete(Object[] selected) {
        // Depends only on the relation kind, not on the selected rows.
        return RelationKindMapper.MODIFIED_BY_USER.contains(descriptor.getKind());
    }

    @Override
    public void deleteElements(List<ModelElementTO> objsToDelete) throws ExamException, RemoteException {

        List<String> ids = new ArrayList<String>();
        for (ModelElementTO e : objsToDelete) {
            ids.add(e.getId());
        }

        int impact = getImpact(ids, section.getElement().getId());

        // Example: three ids with impacts 2, 0 and 1 give 3, so the question is shown; zero skips
        // it.
        if (impact > 0) {
            String message = "The relations you want to deleted are referenced in " + impact
                    + " TestCase-Compositions.\n" + "Do you want to continue?";
            boolean cont = MessageDialog.openQuestion(shell, "Calculating", message);

            if (!cont) {
                // Declining returns without any server delete call.
                return;
            }
        }

        Modeler modeler = ExamServerRepo.INSTANCE.srv().modeler();

        if (descriptor.isInComing()) {
            modeler.deleteRelationTo(descriptor.getKind(), ids, section.getElement().getId());
        }
        else {
            modeler.deleteRelationFrom(descriptor.getKind(), section.getElement().getId(), ids);
        }
    }

    private int getImpact(List<String> ids, String elementId) throws ExamException,
            RemoteException {

        // Only PARAMETERIZATION relations have an impact; other kinds return 0 and skip the
        // confirmation.
        if (descriptor.getKind() != RelationshipKind.PARAMETERIZATION) {
            return 0;
        }

        int impact = 0;

        Modeler modeler = ExamServerRepo.INSTANCE.srv().modeler();
        if (descriptor.isInComing()) {
            // For incoming relations each selected id is the source and the section element the
            // target; for outgoing relations the roles swap.
            for (String from : ids) {
                impact += modeler.calculateDeleteRelationImpact(descriptor.getKind(), from,
                        elementId);
            }
        }
        else {
            for (String to : ids) {
                impact += modeler.calculateDeleteRelationImpact(descriptor.getKind(), elementId, to);
            }
        }

        return impact;
    }

    @Override
    protected void notifyDeleted(Object[] selected) {
        // The section's element, not the deleted rows, is reported as modified.
        ElementChangedNotifier.notifyElementModified(section.getElement());
    }
}
