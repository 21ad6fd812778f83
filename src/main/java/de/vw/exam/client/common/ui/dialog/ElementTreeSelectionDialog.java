/*
 * Extends the Eclipse tree selection dialog with a ModelTree that serves as content provider and
 * as the viewer's element comparer, with the server repository as input. The public constructor
 * builds the tree from the shown kinds; setExcludeProjectIfUnambiguous flips a flag on that same
 * tree.
 */
package de.vw.exam.client.common.ui.dialog;

import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import java.util.Set;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * Selects elements in the model tree of the connected server; the roots are the projects, and only elements of the
 * shown kinds appear. An initial selection is found by id.
 */
public class ElementTreeSelectionDialog extends org.eclipse.ui.dialogs.ElementTreeSelectionDialog {

    private final ModelTree tree;

    /**
     * @param parent the parent shell
     * @param shownKinds the kinds of the elements the tree shows
     */
    public ElementTreeSelectionDialog(Shell parent, Set<ElementKind> shownKinds) {
        this(parent, new ModelTree(ModelTree.ofKinds(shownKinds)));
    }

    private ElementTreeSelectionDialog(Shell parent, ModelTree tree) {
        super(parent, new WorkbenchLabelProvider(), tree);
        this.tree = tree;
        setInput(ExamServerRepo.INSTANCE);
    }

    /**
     * @param exclude whether, with a single project, its elements are the roots
     */
    public void setExcludeProjectIfUnambiguous(boolean exclude) {
        // Writes the flag on the tree this dialog shares with its viewer; ModelTree reads it, not
        // this class.
        tree.excludeSingleProject = exclude;
    }

    @Override
    protected TreeViewer doCreateTreeViewer(Composite parent, int style) {
        TreeViewer viewer = super.doCreateTreeViewer(parent, style);
        // With the tree as comparer, an initial selection given as other objects still matches the
        // tree's nodes.
        viewer.setComparer(tree);
        return viewer;
    }
}
