/*
 * Property section with a ThreeButtonGrid holding a header and one row for each diagram setting of
 * an implementation class, showing attributes and showing operations. Each row is tied to a
 * DETAILS feature in PropertiesMeta, and the grid is kept in the inherited buttonGrid field for
 * the base class to use.
 */
package de.vw.exam.example.sections;

import de.vw.exam.client.common.properties.pages.AbstractButtonGridPropertySection;
import de.vw.exam.client.common.properties.swt.ThreeButtonGrid;
import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.properties.DetailsPropertiesTO;
import de.vw.exam.shared.ws1.properties.PropertiesMeta;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * What diagrams show of an implementation class.
 */
public class ClassViewSection extends AbstractButtonGridPropertySection<DetailsPropertiesTO> {

    @Override
    protected void createSectionCompositeControls(Composite clientArea, TabbedPropertySheetWidgetFactory factory) {
        ThreeButtonGrid.Builder builder = new ThreeButtonGrid.Builder(this, clientArea, factory);
        // The header goes in first so that it sits above both rows.
        builder.addHeader();
        builder.addRow("Show attributes", PropertiesMeta.DETAILS__SHOW_ATTRIBUTES);
        builder.addRow("Show operations", PropertiesMeta.DETAILS__SHOW_OPERATIONS);
        // The grid exists only after create(), which must come after every addRow.
        buttonGrid = builder.create();
    }

    @Override
    protected String getFormTitle() {
        return "Implementation Class";
    }

    @Override
    protected ExamImageDescriptor getFormImageDescriptor() {
        return EnumPresentation.getIcon(ElementKind.IMPLEMENTATION_CLASS);
    }
}
