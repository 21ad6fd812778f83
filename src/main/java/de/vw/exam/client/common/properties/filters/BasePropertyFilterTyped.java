package de.vw.exam.client.common.properties.filters;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.client.common.adapter.IElementTOAdapter;
import de.vw.exam.client.utilities.util.functionalrights.FunctionalRightHelper;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.devel.IdUtil;
import de.vw.exam.shared.ws1.types.FunctionalRight;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.IFilter;

/**
 * Property filter that accepts an element when it is, or adapts to, the given TO class or element
 * kind, and only if the user holds the functional right from getFunctionalRight().
 */
public class BasePropertyFilterTyped<T extends ModelElementTO> implements IFilter
{
    protected final Class<T> type;
    protected final ElementKind kind;

    public BasePropertyFilterTyped(Class<T> type, ElementKind kind)
    {
        this.type = type;
        this.kind = kind;
    }

    /**
     * This method is used to determine the FunctionalRight for the Property Selection.
     * Per default this is FunctionalRight.PROPERTIES_OTHER. Therefore, for all OtherPropertySections a Filter
     * based on this class as super class has to only provide the TO class type and the needed
     * ElementKind enumeration value while constructing the Filter.
     *
     * @return FunctionalRight.PROPERTIES_OTHER
     */
    protected FunctionalRight getFunctionalRight()
    {
        return FunctionalRight.PROPERTIES_OTHER;
    }

    @Override
    public boolean select(Object toTest)
    {
        // Projects are rejected before the right check or any adapter lookup.
        if (toTest instanceof IProject)
        {
            return false;
        }
        // Without the right, no adaption takes place and the section stays hidden.
        if (!FunctionalRightHelper.hasFunctionalRight(getFunctionalRight()))
        {
            return false;
        }
        ModelElementTO element = adaptToModelElement(toTest);
        // Unadaptable, hidden or null-id elements never qualify, even when type or kind would
        // match.
        if (element == null || !element.isVisible() || IdUtil.isNull(element.getId()))
        {
            return false;
        }
        // additionalSelect is only asked when the type/kind test fails, so subclasses can widen
        // the selection but never narrow it.
        boolean retVal = select(toTest, type, kind);
        if (!retVal)
        {
            retVal = additionalSelect(toTest);
        }
        return retVal;
    }

    /**
     * Returns the object itself if it already is a ModelElementTO; otherwise the adapted element,
     * or null when no adapter exists or it yields null.
     */
    protected ModelElementTO adaptToModelElement(Object toTest)
    {
        ModelElementTO element = null;
        if (toTest instanceof ModelElementTO)
        {
            element = (ModelElementTO) toTest;
        }
        else
        {
            IElementTOAdapter adapter = ExamAdapterManager.getAdapter(toTest, IElementTOAdapter.class);
            if (adapter != null)
            {
                element = adapter.adapt(toTest);
            }
        }
        return element;
    }

    /**
     * Selects the element by adapting or if not necessary another adaption possibility.
     */
    public static <U> boolean select(Object toTest, Class<U> type, ElementKind elementType)
    {
        // A direct instance matches without an adapter lookup.
        if (type.isInstance(toTest))
        {
            return true;
        }
        IElementTOAdapter adapter = ExamAdapterManager.getAdapter(toTest, IElementTOAdapter.class);
        if (adapter != null)
        {
            ModelElementTO adapted = adapter.adapt(toTest);
            if (adapted == null)
            {
                return false;
            }
            if (type.isInstance(adapted))
            {
                return true;
            }
            // A null elementType turns off the kind test, leaving only the class test; a kind
            // match accepts adapted elements of another TO class.
            if (elementType != null && elementType == adapted.getType())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Reimplement if more complex logic is required to determine the selection.
     */
    protected boolean additionalSelect(Object toTest)
    {
        return false;
    }
}
