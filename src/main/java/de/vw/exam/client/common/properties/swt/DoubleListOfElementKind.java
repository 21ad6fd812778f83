/*
 * Shows two sorted list viewers of ElementKind side by side, with "->" and "<-" buttons that move
 * the selected kinds between them. Every allowed kind starts in the not-assigned list, and
 * getAssignedTo reads back whatever the assigned list holds at the time of the call. The
 * constructor adds its widgets to the parent one by one: three labels, then list, padding label
 * and list, then the two buttons. Grid placement therefore depends on that order and on the
 * parent's column count.
 */
package de.vw.exam.client.common.properties.swt;

import de.vw.exam.client.common.properties.providers.ElementKindLabelProvider;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import java.util.EnumSet;
import java.util.Set;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.List;

public class DoubleListOfElementKind {

    private final List notAssignedSwtList;

    protected final ListViewer notAssignedListViewer;

    private final List assignedSwtList;

    protected final ListViewer assignedListViewer;

    private Button assignButton;

    private Button unassignButton;

    public DoubleListOfElementKind(Composite parent, String notAssignedDescription,
            String assignedDescription, Set<ElementKind> allowed) {

        Layout parentLayout = parent.getLayout();
        // Every control gets GridData, which only a GridLayout parent can use.
        Assert.isTrue(parentLayout instanceof GridLayout);

        DialogPageWidgetFactory toolkit = new DialogPageWidgetFactory();
        // The toolkit's colours live as long as the widgets it makes.
        parent.addDisposeListener(new DisposeListener() {
            @Override
            public void widgetDisposed(DisposeEvent e) {
                toolkit.dispose();
            }
        });

        Label notAssignedLabel = toolkit.createLabel(parent, notAssignedDescription);
        GridData gd = new GridData();
        notAssignedLabel.setLayoutData(gd);

        toolkit.createLabel(parent, ""); // placeholder for padding between lists

        Label assignedLabel = toolkit.createLabel(parent, assignedDescription);
        gd = new GridData();
        assignedLabel.setLayoutData(gd);

        // MULTI lets several kinds be selected, so one button press can move a whole set.
        final int style = SWT.V_SCROLL | SWT.BORDER | SWT.MULTI;

        notAssignedSwtList = toolkit.createList(parent, style);
        gd = new GridData();
        gd.horizontalAlignment = GridData.FILL;
        gd.verticalAlignment = GridData.FILL;
        gd.horizontalSpan = 1;
        // Spanning three rows leaves room for the buttons in the middle column. With three
        // columns, the padding label takes the middle cell of the first list row. The assign
        // button then falls into the second row and the unassign button into the third. Bottom and
        // top alignment pulls the two buttons together at the centre.
        gd.verticalSpan = 3;
        gd.minimumWidth = 130;
        gd.grabExcessHorizontalSpace = true;
        gd.grabExcessVerticalSpace = true;
        notAssignedSwtList.setLayoutData(gd);
        notAssignedListViewer = new ListViewer(notAssignedSwtList);
        // With a sorter set, ListViewer.insert ignores the position it is given and places each
        // item in the sorter's label order.
        notAssignedListViewer.setSorter(new ViewerSorter());

        toolkit.createLabel(parent, ""); // placeholder for padding between lists

        assignedSwtList = toolkit.createList(parent, style);
        gd = new GridData();
        gd.horizontalAlignment = GridData.FILL;
        gd.verticalAlignment = GridData.FILL;
        gd.horizontalSpan = 1;
        gd.verticalSpan = 3;
        gd.minimumWidth = 130;
        gd.grabExcessHorizontalSpace = true;
        gd.grabExcessVerticalSpace = true;
        assignedSwtList.setLayoutData(gd);
        assignedListViewer = new ListViewer(assignedSwtList);
        assignedListViewer.setSorter(new ViewerSorter());

        createButtons(parent, toolkit);

        // Label providers are set before initListData inserts items, so the sort order uses
        // ElementKindLabelProvider's texts.
        this.assignedListViewer.setLabelProvider(new ElementKindLabelProvider());
        this.notAssignedListViewer.setLabelProvider(new ElementKindLabelProvider());

        initListData(allowed);
    }

    private void createButtons(Composite parent, DialogPageWidgetFactory toolkit) {
        assignButton = toolkit.createButton(parent, "->", SWT.PUSH);
        GridData gd = new GridData();
        gd.horizontalAlignment = SWT.CENTER;
        gd.verticalAlignment = SWT.BOTTOM;
        assignButton.setLayoutData(gd);
        assignButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                moveEntityKindsFromTo(getSelectedKinds(notAssignedListViewer), notAssignedListViewer,
                        assignedListViewer);
            }
        });

        unassignButton = toolkit.createButton(parent, "<-", SWT.PUSH);
        gd = new GridData();
        gd.horizontalAlignment = SWT.CENTER;
        gd.verticalAlignment = SWT.TOP;
        unassignButton.setLayoutData(gd);
        unassignButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                moveEntityKindsFromTo(getSelectedKinds(assignedListViewer), assignedListViewer,
                        notAssignedListViewer);
            }
        });
    }

    /**
     * Both lists are cleared first, so any earlier content is dropped. An empty allowed set leaves
     * both lists empty.
     */
    private void initListData(Set<ElementKind> allowed) {
        notAssignedSwtList.removeAll();
        assignedSwtList.removeAll();

        int idx = 0;
        for (ElementKind kind : allowed) {
            notAssignedListViewer.insert(kind, idx);
            ++idx;
        }
    }

    /**
     * Returns every kind currently shown. EnumSet skips duplicates and iterates in enum
     * declaration order, not in displayed order.
     */
    private static EnumSet<ElementKind> getShownKinds(ListViewer listViewer) {

        EnumSet<ElementKind> ret = EnumSet.noneOf(ElementKind.class);
        for (int i = 0; i < listViewer.getList().getItemCount(); ++i) {
            ElementKind o = (ElementKind) listViewer.getElementAt(i);
            if (o != null) {
                ret.add(o);
            }
        }
        return ret;
    }

    /**
     * Maps the SWT selection indices back to viewer elements; no selection gives an empty set.
     */
    protected EnumSet<ElementKind> getSelectedKinds(ListViewer listViewer) {
        EnumSet<ElementKind> ret = EnumSet.noneOf(ElementKind.class);
        for (int index : listViewer.getList().getSelectionIndices()) {
            ElementKind o = (ElementKind) listViewer.getElementAt(index);
            if (o != null) {
                ret.add(o);
            }
        }
        return ret;
    }

    /**
     * The target's contents are read once before the loop, so a kind already shown there is only
     * removed from the source. For example, moving {A, B} into a list that holds {B} leaves the
     * target holding A and B once each.
     */
    protected void moveEntityKindsFromTo(EnumSet<ElementKind> kinds, ListViewer from, ListViewer to) {
        EnumSet<ElementKind> toKinds = getShownKinds(to);

        for (ElementKind kind : kinds) {
            from.remove(kind);

            if (!toKinds.contains(kind)) {
                // Appending at the end is enough because the sorter decides the final position.
                to.insert(kind, to.getList().getItemCount());
            }
        }
    }

    public List getNotAssignedSwtList() {
        return notAssignedSwtList;
    }

    public ListViewer getNotAssignedListViewer() {
        return notAssignedListViewer;
    }

    public List getAssignedSwtList() {
        return assignedSwtList;
    }

    public ListViewer getAssignedListViewer() {
        return assignedListViewer;
    }

    public Button getAssignButton() {
        return assignButton;
    }

    public Button getUnassignButton() {
        return unassignButton;
    }

    /**
     * A new set is built on each call, so changing it does not affect the list.
     */
    public EnumSet<ElementKind> getAssignedTo() {
        return getShownKinds(assignedListViewer);
    }
}
