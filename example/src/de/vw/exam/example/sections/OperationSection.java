/*
 * Read-only property section with two tables, one for the arguments of an operation and one for
 * the variable mappings that use it. Both tables are built by the same helper and differ only in
 * their label provider. They take their input straight from the properties, and a null input
 * clears them when nothing is selected.
 */
package de.vw.exam.example.sections;

import de.vw.exam.client.common.properties.pages.AbstractDetailsPropertySection;
import de.vw.exam.client.common.properties.providers.MappingLabelProvider;
import de.vw.exam.client.common.properties.providers.OperationArgumentLabelProvider;
import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.client.common.ui.id.viewer.BaseTypedIdTableViewer;
import de.vw.exam.client.common.ui.provider.TableCollectionContentProvider;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.properties.DetailsPropertiesTO;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * The arguments of an operation and the variable mappings that use it.
 */
public class OperationSection extends AbstractDetailsPropertySection<DetailsPropertiesTO> {

    private BaseTypedIdTableViewer arguments;
    private BaseTypedIdTableViewer mappings;

    @Override
    protected void createSectionCompositeControls(Composite clientArea, TabbedPropertySheetWidgetFactory factory) {
        factory.createLabel(clientArea, "Arguments:");
        arguments = createTable(clientArea, new OperationArgumentLabelProvider());
        factory.createLabel(clientArea, "Used by mappings:");
        mappings = createTable(clientArea, new MappingLabelProvider());
    }

    /**
     * Builds a bordered table with vertical scrolling, tooltips from the given label provider, and
     * a fixed 60 pixel height hint, so long lists scroll instead of growing the form.
     */
    private static BaseTypedIdTableViewer createTable(Composite parent, CellLabelProvider labelProvider) {
        BaseTypedIdTableViewer viewer = new BaseTypedIdTableViewer(parent, SWT.BORDER | SWT.V_SCROLL);
        // Tooltips only appear when tooltip support is enabled on the viewer, so any tooltip text
        // the label provider gives would otherwise never show.
        ColumnViewerToolTipSupport.enableFor(viewer);
        viewer.setLabelProvider(labelProvider);
        viewer.setContentProvider(new TableCollectionContentProvider());
        GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
        gd.heightHint = 60;
        viewer.getTable().setLayoutData(gd);
        return viewer;
    }

    @Override
    protected int getSectionCompositeNumColumns() {
        return 2;
    }

    @Override
    protected String getFormTitle() {
        return "Operation";
    }

    @Override
    protected ExamImageDescriptor getFormImageDescriptor() {
        return EnumPresentation.getIcon(ElementKind.OPERATION);
    }

    @Override
    protected boolean synchWidgetsToModel(Widget trigger) {
        return false;
    }

    @Override
    protected void synchModelToWidgets() {
        // The collections are passed as input directly; the tables show their contents when they
        // are set.
        arguments.setInput(getProp().getArguments());
        mappings.setInput(getProp().getMappings());
    }

    @Override
    protected void synchNullToWidgets() {
        // A null input empties both tables when no element is shown.
        arguments.setInput(null);
        mappings.setInput(null);
    }

    @Override
    protected void enableDisableControls(boolean readOnly) {
    }
}
