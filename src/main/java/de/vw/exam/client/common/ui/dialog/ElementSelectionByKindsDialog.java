/*
 * Configures a model tree dialog through DialogFactory with a validator bound to the context
 * element, opens it and unwraps its result. The validator demands at least one selection, only
 * elements of the wanted kinds and never the context element; the factory shows the reaching kinds
 * and keeps the size under this class's name.
 */
package de.vw.exam.client.common.ui.dialog;

import de.vw.exam.client.common.ui.DialogFactory;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;

/**
 * Lets the user pick elements of some kinds in the model tree; the containers on the way are shown but cannot be
 * picked, nor can the context element.
 */
public class ElementSelectionByKindsDialog {

    private final Set<ElementKind> kinds;

    private final boolean multi;

    /**
     * @param kinds the kinds the picked elements may have
     * @param multi whether several elements may be picked
     */
    public ElementSelectionByKindsDialog(Set<ElementKind> kinds, boolean multi) {
        this.kinds = kinds;
        this.multi = multi;
    }

    /**
     * @param contextElement the element the choice is made for, or null
     * @return null on cancel, else a {@code List<ModelElementTO>} when multi, a {@link ModelElementTO} otherwise
     */
    public Object launch(final ModelElementTO contextElement) {
        // The context element is captured per launch, so one instance can serve different
        // contexts.
        ElementTreeSelectionDialog dialog = DialogFactory.createElementTreeSelectionDialog(
                Display.getCurrent().getActiveShell(), new ISelectionStatusValidator() {
                    @Override
                    public IStatus validate(Object[] selection) {
                        return ElementSelectionByKindsDialog.this.validate(selection, contextElement);
                    }
                },
                ModelTree.reaching(kinds), multi, ElementSelectionByKindsDialog.class.getName());
        dialog.setTitle(multi ? "Select Elements" : "Select Element");
        if (dialog.open() != Window.OK) {
            return null;
        }
        List<ModelElementTO> result = new ArrayList<>();
        for (Object o : dialog.getResult()) {
            result.add((ModelElementTO) o);
        }
        // The validator rejects an empty selection, so after OK the result has at least one entry;
        // with multi off the tree allows only one, which get(0) returns.
        return multi ? result : result.get(0);
    }

    private IStatus validate(Object[] selection, ModelElementTO contextElement) {
        if (selection.length == 0) {
            return error("Please select an element.");
        }
        for (Object o : selection) {
            if (!(o instanceof ModelElementTO) || !kinds.contains(((ModelElementTO) o).getType())) {
                return error("Please select elements of these kinds: " + kinds);
            }
            ModelElementTO e = (ModelElementTO) o;
            // Compared by id, so another object standing for the same element is refused too.
            if (contextElement != null && e.getId().equals(contextElement.getId())) {
                return error("The element itself cannot be selected.");
            }
        }
        return Status.OK_STATUS;
    }

    private IStatus error(String message) {
        return new Status(IStatus.ERROR, getClass(), message);
    }
}
