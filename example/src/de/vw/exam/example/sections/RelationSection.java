/*
 * Reads a comma-separated list of factory method names from the extension's initialization data.
 * Later it turns each name into a relation descriptor by calling that parameterless method of
 * RelationDescriptorFactory reflectively, with no receiver. setInitializationData must run before
 * createRelationDescriptors, because the latter iterates the array the former fills. The
 * descriptors keep the order of the names.
 */
package de.vw.exam.example.sections;

import de.vw.exam.client.common.properties.descriptors.RelationDescriptor;
import de.vw.exam.client.common.properties.descriptors.RelationDescriptorFactory;
import de.vw.exam.client.common.properties.pages.AbstractRelationPropertySection;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;

/**
 * The relations of an element: one table for each descriptor that the <code>RelationDescriptorFactory</code> methods
 * named in plugin.xml after the class name make (<code>RelationSection:makeParentEvent,makeChildEvent</code>).
 */
public class RelationSection extends AbstractRelationPropertySection implements IExecutableExtension {

    private String[] factoryMethods;

    @Override
    public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
        // The split is on commas only and nothing is trimmed, so "makeParentEvent,makeChildEvent"
        // gives two names and any space stays part of a name.
        factoryMethods = ((String) data).split(",");
    }

    @Override
    protected List<RelationDescriptor> createRelationDescriptors() {
        List<RelationDescriptor> descriptors = new ArrayList<>();
        for (String method : factoryMethods) {
            try {
                // getMethod finds only public methods without parameters. invoke(null) calls the
                // method with no receiver, and the cast requires it to return a
                // RelationDescriptor.
                descriptors.add((RelationDescriptor) RelationDescriptorFactory.class.getMethod(method).invoke(null));
            } catch (ReflectiveOperationException e) {
                // A missing or failing method becomes an unchecked exception that names it, so an
                // unknown name from plugin.xml is reported instead of silently skipped.
                throw new IllegalArgumentException("No relation descriptor " + method, e);
            }
        }
        return descriptors;
    }

    @Override
    protected String getFormTitle() {
        return "Relations";
    }

    @Override
    protected ExamImageDescriptor getFormImageDescriptor() {
        // The form icon is the first descriptor's image.
        return getRelationDescriptors().get(0).getImage();
    }
}
