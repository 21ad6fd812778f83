/*
 * Shows the default value of the element. All editing comes from the base class, and this class
 * adds only the title and an icon. The icon is always the SHORT_NAME icon, even when the element
 * is a tag definition.
 */
package de.vw.exam.example.sections;

import de.vw.exam.client.common.properties.pages.AbstractDefaultValueDetailsPropertySection;
import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.shared.ws1.anyeditor.WithDefaultValueTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.properties.DetailsPropertiesTO;

/**
 * The default value of short names and of boolean and string tag definitions.
 */
public class DefaultValueSection<P extends DetailsPropertiesTO & WithDefaultValueTO>
        extends AbstractDefaultValueDetailsPropertySection<P> {

    @Override
    protected String getFormTitle() {
        return "Default Value";
    }

    @Override
    protected ExamImageDescriptor getFormImageDescriptor() {
        return EnumPresentation.getIcon(ElementKind.SHORT_NAME);
    }
}
