/*
 * Shows a stereotype's tag definitions in a four-column table and edits the set of element kinds
 * the stereotype applies to. The tag definitions are not taken from the properties: every load
 * asks the server for the element's children and keeps those that are StereotypeTagDefinitionTO.
 * The kind chooser is the only editable control. Its selection calls handlePropertyChanged, and
 * synchWidgetsToModel copies the chosen kinds into the properties only when they differ from the
 * stored ones.
 */
package de.vw.exam.example.sections;

import de.vw.exam.client.common.properties.pages.AbstractDetailsPropertySection;
import de.vw.exam.client.common.properties.providers.TagDefinitionTableCellLabelProvider;
import de.vw.exam.client.common.properties.swt.ElementKindChooser;
import de.vw.exam.client.common.ui.id.viewer.BaseTypedIdTableViewer;
import de.vw.exam.client.common.ui.provider.TableCollectionContentProvider;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.properties.DetailsPropertiesTO;
import de.vw.exam.shared.ws1.properties.StereotypeTagDefinitionTO;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * The tag definitions of a stereotype and the kinds of elements it applies to.
 */
public class StereotypeSection extends AbstractDetailsPropertySection<DetailsPropertiesTO> {

    private BaseTypedIdTableViewer tagDefinitions;
    private ElementKindChooser applicableTo;

    @Override
    protected void createSectionCompositeControls(Composite clientArea, TabbedPropertySheetWidgetFactory factory) {
        tagDefinitions = new BaseTypedIdTableViewer(clientArea, SWT.BORDER | SWT.FULL_SELECTION);
        // Columns are created in title order, each 120 pixels wide, and
        // TagDefinitionTableCellLabelProvider supplies their cell texts.
        for (String title : new String[] { "Name", "Type", "Definition", "Full name" }) {
            TableViewerColumn column = new TableViewerColumn(tagDefinitions, SWT.NONE);
            column.getColumn().setText(title);
            column.getColumn().setWidth(120);
        }
        tagDefinitions.getTable().setHeaderVisible(true);
        tagDefinitions.setLabelProvider(new TagDefinitionTableCellLabelProvider());
        tagDefinitions.setContentProvider(new TableCollectionContentProvider());
        GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
        gd.heightHint = 100;
        tagDefinitions.getTable().setLayoutData(gd);

        // The chooser sits in its own titled section below the table.
        Section kinds = factory.createSection(clientArea, Section.TITLE_BAR);
        kinds.setText("Applicable to");
        applicableTo = new ElementKindChooser(factory, kinds, "Applicable to:", "Not applicable to:");
        applicableTo.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // synchWidgetsToModel ignores its trigger and decides by comparing the kind sets,
                // so the table serves only as the widget passed along.
                handlePropertyChanged(tagDefinitions.getTable());
            }
        });
    }

    @Override
    protected int getSectionCompositeNumColumns() {
        return 1;
    }

    @Override
    protected String getFormTitle() {
        return "Stereotype";
    }

    @Override
    protected ExamImageDescriptor getFormImageDescriptor() {
        return ImageConstants.STEREOTYPE;
    }

    @Override
    protected boolean synchWidgetsToModel(Widget trigger) {
        // Copying the stored list into an EnumSet makes the comparison ignore order and
        // duplicates. For example, stored [SCRIPT, TEST_CASE, SCRIPT] equals a selection of
        // TEST_CASE and SCRIPT, so nothing is saved.
        EnumSet<ElementKind> stored = EnumSet.noneOf(ElementKind.class);
        stored.addAll(getProp().getApplicableTo());
        if (stored.equals(applicableTo.getSelectedSet())) {
            return false;
        }
        // The stored list is replaced in place through the getter, since the properties are
        // changed via the list it returns.
        getProp().getApplicableTo().clear();
        getProp().getApplicableTo().addAll(applicableTo.getSelectedSet());
        return true;
    }

    @Override
    protected void synchModelToWidgets() {
        applicableTo.refresh(getProp().getApplicableTo());
        List<StereotypeTagDefinitionTO> definitions = new ArrayList<>();
        try {
            // This makes one server call per load. If it fails, the error is logged and the table
            // shows an empty list instead of failing the load.
            for (ModelElementTO child : ExamServerRepo.INSTANCE.srv().modeler().getChildren(getElement().getId())) {
                if (child instanceof StereotypeTagDefinitionTO) {
                    definitions.add((StereotypeTagDefinitionTO) child);
                }
            }
        } catch (ExamException | RemoteException e) {
            Log.logger(this).error("Unable to read the tag definitions.", e);
        }
        tagDefinitions.setInput(definitions);
    }

    @Override
    protected void synchNullToWidgets() {
        applicableTo.refresh(null);
        tagDefinitions.setInput(null);
    }

    @Override
    protected void enableDisableControls(boolean readOnly) {
        // Only the chooser follows read-only; the tag definition table has no editing set up.
        applicableTo.setEnabled(!readOnly);
    }
}
