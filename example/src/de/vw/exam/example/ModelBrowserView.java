/*
 * Shows the workspace projects and their model elements as a tree, publishes the tree's selection
 * to the site, and serves a tabbed property page for it. A ModelTree supplies both children and
 * element identity, and labels come from the registered workbench adapters. A change listener,
 * added when the control is created and removed on dispose, refreshes the whole tree after any
 * element change.
 */
package de.vw.exam.example;

import de.vw.exam.client.common.properties.pages.ExamTabbedPropertySheetPage;
import de.vw.exam.client.common.ui.browser.BrowserViewComparator;
import de.vw.exam.client.common.ui.dialog.ModelTree;
import de.vw.exam.client.rpc.api.notifications.ElementChangedNotifier;
import de.vw.exam.shared.ws1.base.ModelElementTO;

import java.util.function.Predicate;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;

/**
 * The model browser: a tree of the server's projects and elements whose selection feeds the Properties view.
 */
public class ModelBrowserView extends ViewPart implements ITabbedPropertySheetPageContributor {

    /** The view id the client's actions show. */
    public static final String ID = "view.modeler.modelbrowser.nonRestricted";

    /**
     * Created in createPartControl; the listener, setFocus and any queued refresh all depend on it
     * having been built.
     */
    private TreeViewer viewer;

    /**
     * Reacts to every change alike, whatever the element or change kind, with a full refresh.
     */
    private final ElementChangedNotifier.Listener listener = new ElementChangedNotifier.Listener() {

        @Override
        public void elementChanged(ModelElementTO element, ElementChangedNotifier.Change change) {
            // asyncExec queues the refresh on the display's UI thread and returns at once,
            // whichever thread sent the notification.
            viewer.getControl().getDisplay().asyncExec(new Runnable() {

                @Override
                public void run() {
                    // The view may be closed between queuing and running, and a disposed control
                    // must not be refreshed.
                    if (!viewer.getControl().isDisposed()) {
                        viewer.refresh();
                    }
                }
            });
        }
    };

    @Override
    public void createPartControl(Composite parent) {
        viewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
        // The predicate accepts every node, so nothing is filtered out of the tree.
        ModelTree tree = new ModelTree(new Predicate<Object>() {

            @Override
            public boolean test(Object node) {
                return true;
            }
        });
        // The ModelTree is installed both as comparer and as content provider, so element identity
        // in the tree follows the same rules that produce the children.
        viewer.setComparer(tree);
        viewer.setContentProvider(tree);
        viewer.setComparator(new BrowserViewComparator());
        // WorkbenchLabelProvider asks each node for its IWorkbenchAdapter, which ExampleAdapters
        // supplies.
        viewer.setLabelProvider(new WorkbenchLabelProvider());
        // The workspace root is the input, so the top-level nodes are its projects.
        viewer.setInput(ResourcesPlugin.getWorkspace().getRoot());
        // Publishing the selection lets the Properties view follow what is selected in the tree.
        getSite().setSelectionProvider(viewer);
        // Added only after the viewer exists, because the listener dereferences it.
        ElementChangedNotifier.addListener(listener);
    }

    @Override
    public void dispose() {
        // Removed before the part is torn down, so no further refreshes are queued for this view.
        ElementChangedNotifier.removeListener(listener);
        super.dispose();
    }

    @Override
    public void setFocus() {
        viewer.getControl().setFocus();
    }

    @Override
    public String getContributorId() {
        // The tabbed property page uses this id to look up which tabs and sections apply to this
        // view's selection.
        return "de.vw.exam.example.browser";
    }

    @Override
    public <T> T getAdapter(Class<T> type) {
        if (type == IPropertySheetPage.class) {
            // Each request builds a fresh page tied to this view as its contributor.
            return type.cast(new ExamTabbedPropertySheetPage(this));
        }
        return super.getAdapter(type);
    }
}
