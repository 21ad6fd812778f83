/*
 * Supplies a JFace tree viewer with the connected server's model. getElements asks the modeler for
 * project names and turns them into workspace project handles, getChildren asks for the children
 * of a project name or element id, and getParent rebuilds the parent from the element's server
 * path. Every server call goes through query, which returns a fallback when no server is connected
 * or the call fails, so the viewer sees an empty branch instead of an exception.
 * excludeSingleProject has to be set before the viewer's input is set, because getElements reads
 * it and records the outcome in projectExcluded, which getParent uses afterwards.
 */
package de.vw.exam.client.common.ui.dialog;

import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.Modeler;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.devel.ElementKindUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.IElementComparer;
import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * The model tree of the connected server for the dialogs' viewers: the projects as {@link IProject} handles, below
 * them their elements, each kept only if the filter accepts it. Elements are compared by id.
 */
public final class ModelTree implements ITreeContentProvider, IElementComparer {

    /**
     * Tested on every project handle and child element before it reaches the viewer; ofKinds
     * builds such a filter from element kinds.
     */
    private final Predicate<Object> shown;

    /** With a single project, its children are the roots. */
    boolean excludeSingleProject;

    /**
     * Rewritten by every getElements call; when true, the single project is not a node of the
     * tree, so getParent answers null for its top elements instead of a handle the viewer does not
     * hold.
     */
    private boolean projectExcluded;

    public ModelTree(Predicate<Object> shown) {
        this.shown = shown;
    }

    /**
     * @return a filter that accepts projects and the elements of the kinds
     */
    static Predicate<Object> ofKinds(final Set<ElementKind> kinds) {
        // The set is captured, not copied, so later changes to it change what the filter accepts;
        // projects always pass, so a project with no matching elements still shows.
        return new Predicate<Object>() {
            @Override
            public boolean test(Object o) {
                return o instanceof IProject
                        || o instanceof ModelElementTO && kinds.contains(((ModelElementTO) o).getType());
            }
        };
    }

    /**
     * @return the kinds a tree must show to reach the elements of the kinds
     */
    static Set<ElementKind> reaching(Collection<ElementKind> kinds) {
        // The union of what each kind needs, with duplicates collapsed by the EnumSet; an empty
        // collection gives an empty set.
        Set<ElementKind> shown = EnumSet.noneOf(ElementKind.class);
        for (ElementKind kind : kinds) {
            shown.addAll(ElementKindUtil.getShownTypesTO(kind));
        }
        return shown;
    }

    @Override
    public Object[] getElements(Object input) {
        List<String> projects = query(new Query<List<String>>() {
            @Override
            public List<String> ask(Modeler modeler) throws ExamException, RemoteException {
                return modeler.getProjects();
            }
        }, List.<String>of());
        // Example: with excludeSingleProject set and one project "A" on the server, the roots are
        // A's filtered children and the filter is never asked about A itself; with two projects
        // both handles are tested and kept if accepted.
        projectExcluded = excludeSingleProject && projects.size() == 1;
        if (projectExcluded) {
            return getChildren(project(projects.get(0)));
        }
        List<Object> roots = new ArrayList<>();
        for (String name : projects) {
            IProject project = project(name);
            if (shown.test(project)) {
                roots.add(project);
            }
        }
        return roots.toArray();
    }

    @Override
    public Object[] getChildren(Object parent) {
        // Projects are addressed by name and elements by id; any other parent type fails the cast
        // with a ClassCastException.
        final String id = parent instanceof IProject ? ((IProject) parent).getName()
                : ((ModelElementTO) parent).getId();
        List<ModelElementTO> elements = query(new Query<List<ModelElementTO>>() {
            @Override
            public List<ModelElementTO> ask(Modeler modeler) throws ExamException, RemoteException {
                return modeler.getChildren(id);
            }
        }, List.<ModelElementTO>of());
        List<Object> children = new ArrayList<>();
        for (ModelElementTO element : elements) {
            if (shown.test(element)) {
                children.add(element);
            }
        }
        return children.toArray();
    }

    @Override
    public Object getParent(Object element) {
        if (!(element instanceof ModelElementTO)) {
            return null;
        }
        final ModelElementTO e = (ModelElementTO) element;
        final List<String> path = query(new Query<List<String>>() {
            @Override
            public List<String> ask(Modeler modeler) throws ExamException, RemoteException {
                return modeler.getPath(e.getId());
            }
        }, List.<String>of());
        // The path is read as project name first and the element's own id last: with three or more
        // entries the parent is the second-to-last, fetched as an element (null if that call
        // fails); with exactly two it is the project handle unless the project level was excluded;
        // shorter paths, including the empty fallback, give null.
        if (path.size() > 2) {
            return query(new Query<ModelElementTO>() {
                @Override
                public ModelElementTO ask(Modeler modeler) throws ExamException, RemoteException {
                    return modeler.getElement(path.get(path.size() - 2));
                }
            }, null);
        }
        return path.size() < 2 || projectExcluded ? null : project(path.get(0));
    }

    @Override
    public boolean hasChildren(Object element) {
        // Fetches and filters the full child list, so each call costs one server round trip.
        return getChildren(element).length > 0;
    }

    @Override
    public boolean equals(Object a, Object b) {
        // Elements match by id, so a transfer object from a later query still matches the one the
        // viewer holds; projects fall back to their own equals.
        return Objects.equals(key(a), key(b));
    }

    @Override
    public int hashCode(Object element) {
        return Objects.hashCode(key(element));
    }

    private static Object key(Object element) {
        return element instanceof ModelElementTO ? ((ModelElementTO) element).getId() : element;
    }

    private static IProject project(String name) {
        return ResourcesPlugin.getWorkspace().getRoot().getProject(name);
    }

    private <T> T query(Query<T> query, T fallback) {
        ExamServer server = ExamServerRepo.INSTANCE.getSafe();
        // No connected server is not an error: the fallback is returned without logging.
        if (server == null) {
            return fallback;
        }
        try {
            return query.ask(server.modeler());
        } catch (ExamException | RemoteException e) {
            // Failures are logged and swallowed, so callers cannot tell a failed call from an
            // empty answer.
            Log.logger(this).error("Unable to read the model from the server.", e);
            return fallback;
        }
    }

    /**
     * Lets every server call share the connection check and error handling in query.
     */
    private interface Query<T> {
        T ask(Modeler modeler) throws ExamException, RemoteException;
    }
}
