/*
 * Property filter that passes only the elements of one ElementKind, named as the extension's data
 * string in plugin.xml. The platform supplies that string through setInitializationData before
 * select is used. Candidates are reached through the IElementTOAdapter, so anything that cannot be
 * adapted is rejected.
 */
package de.vw.exam.example.sections;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.client.common.adapter.IElementTOAdapter;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.jface.viewers.IFilter;

/**
 * Shows a section for the elements of the kind named in plugin.xml after the class name
 * (<code>KindFilter:TEST_SUITE</code>), for kinds without a TO class of their own.
 */
public class KindFilter implements IFilter, IExecutableExtension {

    private ElementKind kind;

    @Override
    public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
        // ElementKind.valueOf throws IllegalArgumentException for a name that is not a constant
        // and NullPointerException when no data is given.
        kind = ElementKind.valueOf((String) data);
    }

    @Override
    public boolean select(Object toTest) {
        IElementTOAdapter adapter = ExamAdapterManager.getAdapter(toTest, IElementTOAdapter.class);
        ModelElementTO element = adapter == null ? null : adapter.adapt(toTest);
        // Rejects nodes that cannot be adapted as well as elements of any other kind.
        return element != null && element.getType() == kind;
    }
}
