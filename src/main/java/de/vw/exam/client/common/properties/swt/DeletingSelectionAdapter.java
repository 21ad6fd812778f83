/*
 * Deletes the current selection of a structured viewer when its widget is selected. canDelete only
 * lets a deletion proceed when the section, if any, allows list changes, the selection is
 * non-empty, and no element's adapter refuses deletion. deleteSelected keeps only the
 * ModelElementTO entries and passes them to deleteElements, which runs the deletion as a
 * background DeleteJob and reloads the section on the UI thread once the job is done. The section
 * is also reloaded right after scheduling, and notifyDeleted is called at that point too, not when
 * the job finishes.
 */
package de.vw.exam.client.common.properties.swt;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.client.common.adapter.IExamAdapter;
import de.vw.exam.client.common.core.refactoring.DeleteJob;
import de.vw.exam.client.common.properties.pages.AbstractElementListPropertySection;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.base.ModelElementTO;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;

public class DeletingSelectionAdapter extends SelectionAdapter {

    private final StructuredViewer viewer;

    protected final AbstractElementListPropertySection<?> section;

    public DeletingSelectionAdapter(StructuredViewer viewer, AbstractElementListPropertySection<?> section) {
        this.viewer = viewer;
        this.section = section;
    }

    public boolean canDelete() {
        // A null section places no restriction; only a section that reports an unchangeable list
        // blocks deletion.
        if (section != null && !section.isListChangeable()) {
            return false;
        }

        // Only delete the ModelElements of which all adapter return isDeletable(..)==true
        IStructuredSelection sel = (IStructuredSelection) this.viewer.getSelection();
        int size = sel.size();

        // Needed because canDelete(Object[]) returns true for an empty array.
        if (size <= 0) {
            return false;
        }

        Object[] selected = sel.toArray();

        return canDelete(selected);
    }

    public boolean canDelete(Object[] selected) {
        for (Object element : selected) {
            IExamAdapter adapter = ExamAdapterManager.getAdapter(element, IExamAdapter.class);
            // An element with no adapter does not block deletion; only an adapter that answers
            // false does.
            if (adapter != null && !adapter.isDeletable(element)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {

        if (!canDelete()) {
            return;
        }

        IStructuredSelection sel = (IStructuredSelection) this.viewer.getSelection();

        Object[] selected = sel.toArray();

        this.deleteSelected(selected);

        notifyDeleted(selected);
    }

    /**
     * Empty hook for subclasses. It runs after the job has been scheduled, so the elements may not
     * be deleted yet.
     */
    protected void notifyDeleted(Object[] selected) {
    }

    public void deleteSelected(Object[] selected) {
        int size = selected.length;
        List<ModelElementTO> objsToDelete = new ArrayList<>(size);

        for (int i = 0; i < size; ++i) {
            Object o = selected[i];
            // Selected entries that are not ModelElementTO are dropped; a selection with none
            // still schedules a job with an empty list.
            if (o instanceof ModelElementTO) {
                objsToDelete.add((ModelElementTO) o);
            }
        }

        try {
            deleteElements(objsToDelete);
        } catch (Exception ex) {
            // Failures are logged and not rethrown, so the section reload below still happens.
            Log.logger(this).error(ex);
        }

        if (section != null) {
            // This reload follows straight after scheduling and may show the state before the job
            // has run; the job listener reloads again when the job is done.
            section.reloadAfterChanged();
        }
    }

    public void deleteElements(List<ModelElementTO> objsToDelete)
            throws ExamException, RemoteException, InterruptedException {

        DeleteJob job = new DeleteJob("Delete", objsToDelete);
        // Marks the job as user-initiated, so the platform shows its progress to the user.
        job.setUser(true);

        job.addJobChangeListener(new JobChangeAdapter() {
            @Override
            public void done(IJobChangeEvent event) {
                super.done(event);
                // done may run on a worker thread; asyncExec moves the reload onto the UI thread,
                // where widgets may be touched, without blocking a UI thread that is still in schedule.
                Display.getDefault().asyncExec(new Runnable() {

                    @Override
                    public void run() {
                        if (section != null) {
                            section.reloadAfterChanged();
                        }
                    }
                });
            }
        });
        // Scheduled after the listener is added, so a job that ends at once still reloads.
        job.schedule();

    }

}
