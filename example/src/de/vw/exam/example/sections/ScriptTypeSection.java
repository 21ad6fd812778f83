/*
 * Reuses the shared type details section for script elements and adds only the title "Script" and
 * the script kind's icon. The type parameter limits the properties to objects that are both
 * DetailsPropertiesTO and WithPythonTypeTO, and the constructor always passes false to the base
 * section.
 */
package de.vw.exam.example.sections;

import de.vw.exam.client.common.properties.pages.AbstractTypeDetailsPropertySection;
import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.shared.ws1.anyeditor.WithPythonTypeTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.properties.DetailsPropertiesTO;

/**
 * The Python type of a script, which cannot be an enumeration.
 */
public class ScriptTypeSection<P extends DetailsPropertiesTO & WithPythonTypeTO> extends AbstractTypeDetailsPropertySection<P> {

    public ScriptTypeSection() {
        super(false);
    }

    @Override
    protected String getFormTitle() {
        return "Script";
    }

    @Override
    protected ExamImageDescriptor getFormImageDescriptor() {
        return EnumPresentation.getIcon(ElementKind.SCRIPT);
    }
}
