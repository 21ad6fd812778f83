/*
 * Handles a click that adds relations of the descriptor's kind between the section's element and
 * elements picked in a kind-filtered dialog. The dialog result may be null (cancel), a list, or a
 * single element, and is normalized to a list. Incoming relations are created one server call per
 * picked element, with the picked element as source. Outgoing relations use one call for the whole
 * list. Server failures are logged, not rethrown.
 */
package de.vw.exam.client.common.properties.pages;

import de.vw.exam.client.common.properties.descriptors.RelationDescriptor;
import de.vw.exam.client.common.ui.dialog.ElementSelectionByKindsDialog;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.notifications.ElementChangedNotifier;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.base.ModelElementTO;

import java.util.Collections;
import java.util.List;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

public class AddRelationAdapter extends SelectionAdapter {

    private final AbstractElementListPropertySection<?> section;
    private final RelationDescriptor descriptor;

    public AddRelationAdapter(AbstractElementListPropertySection<?> section, RelationDescriptor descriptor) {
        this.section = section;
        this.descriptor = descriptor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        ElementSelectionByKindsDialog d = new ElementSelectionByKindsDialog(descriptor.getAddableKind(),
                descriptor.isMulti());

        // A null result means the dialog was cancelled, and nothing is created or reloaded.
        Object ret = d.launch(section.getElement());
        if (ret == null) {
            return;
        }

        List<ModelElementTO> elms;
        if (ret instanceof List) {
            // Unchecked cast; the elements are taken to be model elements.
            elms = (List<ModelElementTO>) ret;
        }
        else if (ret instanceof ModelElementTO) {
            elms = Collections.singletonList((ModelElementTO) ret);
        }
        else {
            // Any other result type yields an empty list, so neither a server call nor a reload
            // happens for incoming relations.
            elms = Collections.emptyList();
        }

        if (descriptor.isInComing()) {
            for (ModelElementTO elm : elms) {
                createIncomingRelation(elm);
            }
        }
        else {
            createOutgoingRelation(elms);
        }

        // Reload and notify happen whenever something was picked, even if the server call failed
        // and was logged.
        if (!elms.isEmpty()) {
            section.reloadAfterChanged();
            ElementChangedNotifier.notifyElementModified(this.section.getElement());
        }
    }

    private void createIncomingRelation(ModelElementTO elm) {
        try {
            ExamServerRepo.INSTANCE.srv().modeler().createRelation(descriptor.getKind(), elm.getId(),
                    this.section.getElement().getId());
        }
        catch (Exception e) {
            Log.logger(this).error("Create Relation Failed!", e);
        }
    }

    private void createOutgoingRelation(List<ModelElementTO> elms) {
        try {
            ExamServerRepo.INSTANCE.srv().modeler()
                    .createRelation(descriptor.getKind(), this.section.getElement(), elms);
        }
        catch (Exception e) {
            Log.logger(this).error("Create Relation Failed!", e);
        }
    }
}
