/*
 * Property section listing the attributes of a class, with the details of the selected attribute
 * shown beneath the list. It keeps the tabbed property page it is created on, so the nested
 * AttributeSection can be built on that same page. New attributes are created through the wizard
 * with the id below, which requires the PROPERTIES_OTHER functional right.
 */
package de.vw.exam.example.sections;

import de.vw.exam.client.common.properties.pages.AbstractAttributeListPropertySection;
import de.vw.exam.client.common.properties.pages.AbstractDetailsPropertySection;
import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.types.FunctionalRight;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * The attributes of a class, with the type and default value of the selected one.
 */
public class AttributeListSection extends AbstractAttributeListPropertySection {

    /**
     * Recorded in createControls and needed by createMemeberDetailsSection.
     */
    private TabbedPropertySheetPage page;

    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
        // Recorded before the superclass call, so the page is available if the details section is
        // built during that call.
        page = aTabbedPropertySheetPage;
        super.createControls(parent, aTabbedPropertySheetPage);
    }

    @Override
    protected String getMemebersSectionTitle() {
        return "Attributes";
    }

    @Override
    protected String getNewWizardId() {
        return "de.vw.exam.example.newAttribute";
    }

    @Override
    protected FunctionalRight requiredFunctionalRight() {
        return FunctionalRight.PROPERTIES_OTHER;
    }

    @Override
    protected AbstractDetailsPropertySection<?> createMemeberDetailsSection(Form form,
            TabbedPropertySheetWidgetFactory factory) {
        // Creates a new AttributeSection inside the form body, on the page recorded above, and
        // hands it to the base class.
        AttributeSection<?> details = new AttributeSection<>();
        details.createControls(form.getBody(), page);
        return details;
    }

    @Override
    protected String getFormTitle() {
        return "Attributes";
    }

    @Override
    protected ExamImageDescriptor getFormImageDescriptor() {
        return EnumPresentation.getIcon(ElementKind.ATTRIBUTE);
    }
}
