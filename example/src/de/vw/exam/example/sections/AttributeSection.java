/*
 * Shows the type and default value of an attribute. The base class does all the editing, and this
 * class adds only the form title and the attribute icon. The bound on P limits it to properties
 * objects that carry both an enum type and a default value.
 */
package de.vw.exam.example.sections;

import de.vw.exam.client.common.properties.pages.AbstractTypeEnumAndDefaultValueDetailsPropertySection;
import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.shared.ws1.anyeditor.WithDefaultValueTO;
import de.vw.exam.shared.ws1.anyeditor.WithPythonEnumTypeTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.properties.DetailsPropertiesTO;

/**
 * The type and default value of an attribute.
 */
public class AttributeSection<P extends DetailsPropertiesTO & WithPythonEnumTypeTO & WithDefaultValueTO>
        extends AbstractTypeEnumAndDefaultValueDetailsPropertySection<P> {

    @Override
    protected String getFormTitle() {
        return "Attribute";
    }

    @Override
    protected ExamImageDescriptor getFormImageDescriptor() {
        return EnumPresentation.getIcon(ElementKind.ATTRIBUTE);
    }
}
