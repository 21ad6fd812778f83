/*
 * A checkbox tree dialog over the server model: the package constructor builds a ModelTree
 * filtered to the kinds and those ModelTree.reaching adds, the private one wires that tree in as
 * content provider and element comparer, and launch opens it with preselected elements. create
 * reveals and checks those once the viewer exists, and the validator rejects checks outside the
 * kinds or, with multi off, more than one.
 */
package de.vw.exam.client.common.ui.dialog;

import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.dialogs.CheckedTreeSelectionDialog;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * Lets the user check elements of some kinds in the model tree; given elements start checked (matched by id), and
 * checking none is allowed.
 */
class CheckedElementSelectionDialog extends CheckedTreeSelectionDialog {

    private final ModelTree tree;

    private final Collection<ElementKind> kinds;

    private final boolean multi;

    CheckedElementSelectionDialog(String title, Collection<ElementKind> kinds, boolean multi) {
        // The tree shows the kinds widened by ModelTree.reaching, while validate accepts only the
        // kinds themselves.
        this(new ModelTree(ModelTree.ofKinds(ModelTree.reaching(kinds))), kinds, multi);
        setTitle(title);
    }

    private CheckedElementSelectionDialog(ModelTree tree, Collection<ElementKind> kinds, boolean multi) {
        super(Display.getCurrent().getActiveShell(), new WorkbenchLabelProvider(), tree);
        this.tree = tree;
        this.kinds = kinds;
        this.multi = multi;
        setInput(ExamServerRepo.INSTANCE);
        // The anonymous validator only forwards, so the check can use the kinds and multi fields.
        setValidator(new ISelectionStatusValidator() {
            @Override
            public IStatus validate(Object[] selection) {
                return CheckedElementSelectionDialog.this.validate(selection);
            }
        });
    }

    /**
     * @param preselected the elements checked at first, or null
     * @return null on cancel, else the checked elements; an empty list means none
     */
    public List<ModelElementTO> launch(List<? extends ModelElementTO> preselected) {
        // null becomes an empty list so create can iterate the initial selection.
        setInitialElementSelections(preselected == null ? List.of() : preselected);
        if (open() != OK) {
            return null;
        }
        List<ModelElementTO> result = new ArrayList<>();
        for (Object o : getResult()) {
            result.add((ModelElementTO) o);
        }
        return result;
    }

    @Override
    protected CheckboxTreeViewer createTreeViewer(Composite parent) {
        CheckboxTreeViewer viewer = super.createTreeViewer(parent);
        // With the tree as comparer, preselected objects that are not the tree's own nodes are
        // still found, revealed and checked.
        viewer.setComparer(tree);
        return viewer;
    }

    @Override
    public void create() {
        super.create();
        // The preselected elements may lie in collapsed subtrees: reveal them, then check them.
        for (Object o : getInitialElementSelections()) {
            getTreeViewer().reveal(o);
        }
        getTreeViewer().setCheckedElements(getInitialElementSelections().toArray());
        // Runs the validator on the initial checks, so two preselected elements with multi off
        // leave OK disabled.
        updateOKStatus();
    }

    private IStatus validate(Object[] checked) {
        for (Object o : checked) {
            if (!(o instanceof ModelElementTO) || !kinds.contains(((ModelElementTO) o).getType())) {
                return new Status(IStatus.ERROR, getClass(), "Please check only elements of these kinds: " + kinds);
            }
        }
        if (!multi && checked.length > 1) {
            return new Status(IStatus.ERROR, getClass(), "Please check one element at most.");
        }
        return Status.OK_STATUS;
    }
}
