/*
 * Edits a test suite's meta data and tag values in two tables. New meta data items come from a
 * dialog that is handed the properties object, and tag value edits arrive through the viewer's
 * saveValue hook. Both paths end in saveAndReload, which passes the triggering widget to
 * handlePropertyChanged and then calls refresh. synchWidgetsToModel copies nothing and reports a
 * change only for those two triggers. Loading pairs each tag value with a flag that is true when
 * it has a value.
 */
package de.vw.exam.example.sections;

import de.vw.exam.client.common.properties.pages.AbstractDetailsPropertySection;
import de.vw.exam.client.common.properties.swt.AddTSMetaDataDialog;
import de.vw.exam.client.common.properties.swt.TagValueTableViewer;
import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.client.common.ui.provider.TableCollectionContentProvider;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.shared.common.util.datatypes.Pair;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.properties.TSMetaDataItemTO;
import de.vw.exam.shared.ws1.properties.TagValueTO;
import de.vw.exam.shared.ws1.properties.TestSuiteDetailsPropertiesTO;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * The meta data and tag values of a test suite. A tag without a value is shown greyed.
 */
public class TestSuiteSection extends AbstractDetailsPropertySection<TestSuiteDetailsPropertiesTO> {

    private TableViewer metadata;
    private Button add;
    private TagValueTableViewer tagValues;

    @Override
    protected void createSectionCompositeControls(Composite clientArea, TabbedPropertySheetWidgetFactory factory) {
        factory.createLabel(clientArea, "Meta data:");
        metadata = new TableViewer(clientArea, SWT.BORDER | SWT.FULL_SELECTION);
        metadata.getTable().setHeaderVisible(true);
        // The boolean decides the column's content: true shows the item's key, false its value.
        addColumn("Name", true);
        addColumn("Value", false);
        metadata.setContentProvider(new TableCollectionContentProvider());
        metadata.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        add = factory.createButton(clientArea, "Add...", SWT.PUSH);
        add.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, false, false));
        add.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // The dialog works on the properties object itself. On OK nothing is copied from
                // it here; only saveAndReload runs, with the button as trigger.
                if (new AddTSMetaDataDialog(getProp()).open() == Window.OK) {
                    saveAndReload(add);
                    // The table's new height is known once the toolkit has taken the rows in; where the tables
                    // stood is painted anew.
                    add.getDisplay().asyncExec(new Runnable() {

                        @Override
                        public void run() {
                            // The runnable runs later, when the section may already be gone, so
                            // disposed widgets are left alone.
                            if (!add.isDisposed()) {
                                add.getShell().layout(new Control[] { metadata.getTable() });
                                add.getParent().redraw();
                            }
                        }
                    });
                }
            }
        });

        factory.createLabel(clientArea, "Tag values:");
        // The override ignores the element, value and flag it receives and only saves and reloads,
        // with the table as trigger.
        tagValues = new TagValueTableViewer(clientArea, SWT.BORDER) {
            @Override
            protected void saveValue(Object element, TagValueTO value, Boolean present) {
                saveAndReload(getTable());
            }
        };
        ((GridData) tagValues.getTable().getLayoutData()).horizontalSpan = 2;
    }

    /**
     * key is final so the anonymous label provider can read it.
     */
    private void addColumn(String title, final boolean key) {
        TableViewerColumn column = new TableViewerColumn(metadata, SWT.NONE);
        column.getColumn().setText(title);
        column.getColumn().setWidth(150);
        column.setLabelProvider(new ColumnLabelProvider() {
            @Override
            public String getText(Object element) {
                // The cast holds because the table's input is the properties' meta data list set
                // in synchModelToWidgets.
                TSMetaDataItemTO item = (TSMetaDataItemTO) element;
                return key ? item.getKey() : item.getValue();
            }
        });
    }

    /**
     * The trigger goes to handlePropertyChanged first so synchWidgetsToModel can recognise it;
     * refresh then redisplays the properties.
     */
    private void saveAndReload(Widget trigger) {
        handlePropertyChanged(trigger);
        refresh();
    }

    @Override
    protected int getSectionCompositeNumColumns() {
        // Three columns fit label, table and button for the meta data row; the tag value table
        // spans two after its label.
        return 3;
    }

    @Override
    protected String getFormTitle() {
        return "Test Suite";
    }

    @Override
    protected ExamImageDescriptor getFormImageDescriptor() {
        return EnumPresentation.getIcon(ElementKind.TEST_SUITE);
    }

    @Override
    protected boolean synchWidgetsToModel(Widget trigger) {
        // Only the Add button and the tag value table stand for changes, since both have already
        // changed the properties by the time this runs.
        return trigger == add || trigger == tagValues.getTable();
    }

    @Override
    protected void synchModelToWidgets() {
        metadata.setInput(getProp().getMetadata());
        List<Pair<TagValueTO, Boolean>> rows = new ArrayList<>();
        for (TagValueTO value : getProp().getTagValues()) {
            // Each row pairs a tag value with whether it holds one; for example, a tag whose value
            // is null becomes (tag, false).
            rows.add(new Pair<>(value, value.getValue() != null));
        }
        tagValues.setInput(rows);
        tagValues.packTagValueColumns();
    }

    @Override
    protected void synchNullToWidgets() {
        metadata.setInput(null);
        tagValues.setInput(null);
    }

    @Override
    protected void enableDisableControls(boolean readOnly) {
        add.setEnabled(!readOnly);
        // The meta data table has no editing set up, so read-only only disables adding and tag
        // value editing.
        tagValues.setValueEditingSupportEnable(!readOnly);
    }
}
