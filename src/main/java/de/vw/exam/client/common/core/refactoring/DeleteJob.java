/*
 * A background job that sends the ids of all given elements to the server in one delete call. Only
 * when that call succeeds does it notify the client, for each element, that its parent's content
 * changed. A failure is returned as an error status carrying this bundle's symbolic name, and no
 * notification is sent then.
 */
package de.vw.exam.client.common.core.refactoring;

import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.rpc.api.notifications.ElementChangedNotifier;
import de.vw.exam.shared.ws1.base.ModelElementTO;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.osgi.framework.FrameworkUtil;

/**
 * Deletes model elements on the server and tells the client's parts that their parents changed.
 */
public class DeleteJob extends Job {

    private final List<ModelElementTO> elements;

    public DeleteJob(String name, List<ModelElementTO> elements) {
        super(name);
        // The list is copied, so later changes to the caller's list do not affect the job.
        this.elements = new ArrayList<>(elements);
    }

    @Override
    protected IStatus run(IProgressMonitor monitor) {
        List<String> ids = new ArrayList<>();
        for (ModelElementTO e : elements) {
            ids.add(e.getId());
        }
        try {
            // One call covers all ids; if it throws, the job returns the error status without
            // notifying.
            ExamServerRepo.INSTANCE.srv().modeler().deleteElements(ids);
        } catch (ExamException | RemoteException e) {
            return new Status(IStatus.ERROR, FrameworkUtil.getBundle(getClass()).getSymbolicName(),
                    "Unable to delete the elements.", e);
        }
        for (ModelElementTO e : elements) {
            // Notifications go out one per element, so two deleted siblings notify their common
            // parent twice.
            ElementChangedNotifier.notifyParentContentModified(e);
        }
        return Status.OK_STATUS;
    }
}
