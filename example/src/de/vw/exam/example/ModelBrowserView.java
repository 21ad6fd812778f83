package de.vw.exam.example;

import de.vw.exam.client.common.properties.pages.ExamTabbedPropertySheetPage;
import de.vw.exam.client.common.ui.browser.BrowserViewComparator;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.Modeler;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.rpc.api.notifications.ElementChangedNotifier;
import de.vw.exam.shared.ws1.base.ModelElementTO;

import java.rmi.RemoteException;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.IElementComparer;
import org.eclipse.jface.viewers.ITreeContentProvider;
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

    private TreeViewer viewer;

    private final ElementChangedNotifier.Listener listener = (element, change) ->
            viewer.getControl().getDisplay().asyncExec(() -> {
                if (!viewer.getControl().isDisposed()) {
                    viewer.refresh();
                }
            });

    @Override
    public void createPartControl(Composite parent) {
        viewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
        viewer.setComparer(new IElementComparer() {

            @Override
            public boolean equals(Object a, Object b) {
                return key(a).equals(key(b));
            }

            @Override
            public int hashCode(Object element) {
                return key(element).hashCode();
            }
        });
        viewer.setContentProvider(new ModelContentProvider());
        viewer.setComparator(new BrowserViewComparator());
        viewer.setLabelProvider(new WorkbenchLabelProvider());
        viewer.setInput(ResourcesPlugin.getWorkspace().getRoot());
        getSite().setSelectionProvider(viewer);
        ElementChangedNotifier.addListener(listener);
    }

    private static Object key(Object node) {
        return node instanceof ModelElementTO e ? e.getId() : node;
    }

    @Override
    public void dispose() {
        ElementChangedNotifier.removeListener(listener);
        super.dispose();
    }

    @Override
    public void setFocus() {
        viewer.getControl().setFocus();
    }

    @Override
    public String getContributorId() {
        return "de.vw.exam.example.browser";
    }

    @Override
    public <T> T getAdapter(Class<T> type) {
        if (type == IPropertySheetPage.class) {
            return type.cast(new ExamTabbedPropertySheetPage(this));
        }
        return super.getAdapter(type);
    }

    /** Reads the tree from the connected server: projects, then the elements below them. */
    private static final class ModelContentProvider implements ITreeContentProvider {

        private interface Call<T> {
            T on(Modeler modeler) throws ExamException, RemoteException;
        }

        private static <T> T call(Call<T> call) {
            try {
                return call.on(ExamServerRepo.INSTANCE.srv().modeler());
            } catch (ExamException | RemoteException e) {
                throw new IllegalStateException(e);
            }
        }

        private static IProject project(String name) {
            return ResourcesPlugin.getWorkspace().getRoot().getProject(name);
        }

        @Override
        public Object[] getElements(Object input) {
            return call(Modeler::getProjects).stream().map(ModelContentProvider::project).toArray();
        }

        @Override
        public Object[] getChildren(Object parent) {
            String id = parent instanceof IProject p ? p.getName() : ((ModelElementTO) parent).getId();
            return call(m -> m.getChildren(id)).toArray();
        }

        @Override
        public Object getParent(Object node) {
            if (!(node instanceof ModelElementTO element)) {
                return null;
            }
            try {
                List<String> path = ExamServerRepo.INSTANCE.srv().modeler().getPath(element.getId());
                return path.size() == 2 ? project(path.get(0)) : call(m -> m.getElement(path.get(path.size() - 2)));
            } catch (ExamException | RemoteException e) {
                // deleted from the model
                return null;
            }
        }

        @Override
        public boolean hasChildren(Object node) {
            return getChildren(node).length > 0;
        }
    }
}
