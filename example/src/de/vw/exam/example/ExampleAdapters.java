/*
 * Builds the adapters that let the model browser and the property sections treat its tree nodes
 * uniformly, and registers them with the platform adapter manager. A single factory answers for
 * both workspace projects and ModelElementTO nodes. Labels and icons are served for either kind of
 * node. The element, object and deletion adapters are served only for ModelElementTO nodes. Each
 * adapter is a stateless shared instance, so every lookup of one type returns the same object.
 */
package de.vw.exam.example;

import de.vw.exam.client.common.adapter.IElementTOAdapter;
import de.vw.exam.client.common.adapter.IExamAdapter;
import de.vw.exam.client.common.adapter.IObjectTOAdapter;
import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.base.ObjectTO;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.model.WorkbenchAdapter;

/**
 * The adapters the client hands in for the model browser's nodes: projects and model elements.
 */
final class ExampleAdapters implements IAdapterFactory {

    /**
     * Label and icon provider shared by every node. Any object that is not an IProject is cast to
     * ModelElementTO, so only those two kinds may be handed to it.
     */
    private static final IWorkbenchAdapter LABELS = new WorkbenchAdapter() {

        @Override
        public String getLabel(Object o) {
            // Projects show their workspace name and elements show the display text of their name.
            return o instanceof IProject ? ((IProject) o).getName() : ((ModelElementTO) o).getName().getDisplayText();
        }

        @Override
        public ImageDescriptor getImageDescriptor(Object o) {
            if (o instanceof IProject) {
                // Projects all get the workbench's shared folder icon, while elements get the icon
                // for their element kind.
                return PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_OBJ_FOLDER);
            }
            return ImageHelper.getImageDescriptor(EnumPresentation.getIcon(((ModelElementTO) o).getType()));
        }
    };

    private static final IElementTOAdapter ELEMENT = new IElementTOAdapter() {

        @Override
        public ModelElementTO adapt(Object o) {
            // Elements adapt to themselves, because getAdapter only hands this adapter out for
            // ModelElementTO nodes.
            return (ModelElementTO) o;
        }
    };

    private static final IObjectTOAdapter OBJECT = new IObjectTOAdapter() {

        @Override
        public ObjectTO adapt(Object o) {
            // Builds a new ObjectTO each call, carrying only the element's id and type; later
            // edits to the element are not reflected in an ObjectTO built earlier.
            ModelElementTO element = (ModelElementTO) o;
            ObjectTO object = BaseMeta.FACTORY.createObjectTO();
            object.setId(element.getId());
            object.setType(element.getType());
            return object;
        }
    };

    private static final IExamAdapter DELETABLE = new IExamAdapter() {

        @Override
        public boolean isDeletable(Object o) {
            ModelElementTO element = (ModelElementTO) o;
            // Reads the "writable" feature reflectively from the element's EClass; only a value
            // equal to Boolean.TRUE makes the element deletable, so false or an unset null value
            // both answer false.
            return Boolean.TRUE.equals(element.eGet(element.eClass().getEStructuralFeature("writable")));
        }
    };

    /**
     * Must run before the first node is adapted; otherwise the platform finds no adapter and
     * lookups return null.
     */
    static void register() {
        ExampleAdapters factory = new ExampleAdapters();
        Platform.getAdapterManager().registerAdapters(factory, ModelElementTO.class);
        // The same factory instance serves both node classes, and getAdapter tells them apart by
        // the adaptable's runtime type.
        Platform.getAdapterManager().registerAdapters(factory, IProject.class);
    }

    @Override
    public <T> T getAdapter(Object adaptable, Class<T> type) {
        // Checked before the element test because projects need labels too; a project asked for
        // any other adapter falls through to the null below.
        if (type == IWorkbenchAdapter.class) {
            return type.cast(LABELS);
        }
        if (!(adaptable instanceof ModelElementTO)) {
            return null;
        }
        // An unlisted type makes the chain yield null, and type.cast(null) returns null, so
        // unknown requests answer null rather than throwing.
        return type.cast(type == IElementTOAdapter.class ? ELEMENT
                : type == IObjectTOAdapter.class ? OBJECT : type == IExamAdapter.class ? DELETABLE : null);
    }

    @Override
    public Class<?>[] getAdapterList() {
        // Lists all four types, although for an IProject only IWorkbenchAdapter is ever answered.
        return new Class<?>[] {IWorkbenchAdapter.class, IElementTOAdapter.class, IObjectTOAdapter.class,
            IExamAdapter.class};
    }
}
