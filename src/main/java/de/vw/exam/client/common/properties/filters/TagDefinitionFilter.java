/*
 * Decides whether a selected object, or the element an IElementTOAdapter yields for it, is a
 * visible tag definition of the kind a subclass wants. The user must hold PROPERTIES_OTHER;
 * subclasses supply only the type test in hasExpectedTagDefType.
 */
package de.vw.exam.client.common.properties.filters;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.client.common.adapter.IElementTOAdapter;
import de.vw.exam.client.utilities.util.functionalrights.FunctionalRightHelper;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.base.TagDefinitionTO;
import de.vw.exam.shared.ws1.basetypes.TagDefType;
import de.vw.exam.shared.ws1.types.FunctionalRight;

import org.eclipse.jface.viewers.IFilter;

public abstract class TagDefinitionFilter implements IFilter
{
    @Override
    public boolean select(Object toTest)
    {
        // Without the right nothing is selected, so no adapter lookup happens.
        if (!FunctionalRightHelper.hasFunctionalRight(FunctionalRight.PROPERTIES_OTHER))
        {
            return false;
        }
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
        // instanceof is false for null, so an object with no adapter, or one that adapts to null,
        // is rejected here.
        if (element instanceof TagDefinitionTO && element.isVisible())
        {
            return hasExpectedTagDefType(((TagDefinitionTO) element).getTagDefType());
        }
        return false;
    }

    /**
     * Called only for visible tag definitions; the subclasses compare from the constant side, so a
     * null type yields false.
     */
    protected abstract boolean hasExpectedTagDefType(TagDefType type);
}
