/*
 * Tests the attribute table of cls.vehicle and its Up, Top, Down, Bottom and Remove buttons. It
 * checks which buttons are enabled for a selection, and that moves reorder rows, keep the
 * selection, notify and save the order. Remove must delete the selected attributes in one user job
 * and reload. The helpers share the page and table fields, so show must run before select, enabled
 * or rows. The server's children are read separately to check what was actually saved.
 */
package de.vw.exam.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.vw.exam.client.common.properties.swt.DeletingSelectionAdapter;
import de.vw.exam.client.common.properties.swt.ElementTableViewer;
import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.IJobChangeListener;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * J25, J26: the buttons of the example's attribute list of cls.vehicle: move rules and moves (ElementTableViewer),
 * and Remove, which deletes the selected attributes on the server (DeletingSelectionAdapter and its delete job).
 */
class ElementTableTest {

    /**
     * enabled writes one character per entry in this order, so the order is part of every expected
     * string.
     */
    private static final String[] MOVES = {"Up", "Top", "Down", "Bottom"};

    private Control page;
    private Table table;

    @BeforeEach
    void reset() {
        Ui.reset();
    }

    private void show() {
        page = Ui.show("cls.vehicle", "attributes").getControl();
        // The first shown table with rows is taken, which skips any empty table on the page.
        table = Ui.shown(page, Table.class, t -> t.getItemCount() > 0);
    }

    private void select(int... rows) {
        table.setSelection(rows);
        // setSelection does not fire SWT.Selection, so the event is sent by hand for the buttons
        // to update.
        table.notifyListeners(SWT.Selection, new Event());
        Ui.spin();
    }

    /**
     * @return which of Up, Top, Down, Bottom and Remove are enabled, e.g. "--++R"
     */
    private String enabled() {
        StringBuilder s = new StringBuilder();
        for (String move : MOVES) {
            s.append(Ui.shownButton(page, move).isEnabled() ? "+" : "-");
        }
        // For example, "--++R" means Up and Top are disabled while Down, Bottom and Remove are
        // enabled, as for the first of three rows.
        return s.append(Ui.shownButton(page, "&Remove").isEnabled() ? "R" : "-").toString();
    }

    private List<String> rows() {
        return Arrays.stream(table.getItems()).map(i -> i.getText()).toList();
    }

    private static List<String> attributes() throws Exception {
        // Reads the server's children, not the table, so saved order and deletions are checked
        // where they are stored.
        return Ui.server().getChildren("cls.vehicle").stream().filter(e -> e.getType() == ElementKind.ATTRIBUTE)
                .map(e -> e.getName().getDisplayText()).toList();
    }

    @Test
    void moveButtonsNeedExactlyOneSelectedRowThatCanMove() throws Exception {
        show();
        // With three rows the first can only go down and the last only up; two selected rows
        // disable every move but keep Remove.
        select(0);
        assertEquals("--++R", enabled());
        select(1);
        assertEquals("++++R", enabled());
        select(2);
        assertEquals("++--R", enabled());
        select(0, 2);
        assertEquals("----R", enabled());

        // Once cls.vehicle is not writable and another element has been shown in between, the
        // table found afresh must enable no button at all.
        Ui.element("cls.vehicle").eSet(BaseMeta.MODEL_ELEMENT.getEStructuralFeature("writable"), false);
        Ui.show("cls.car", "attributes");
        show();
        select(1);
        assertEquals("-----", enabled());
        Ui.element("cls.vehicle").eSet(BaseMeta.MODEL_ELEMENT.getEStructuralFeature("writable"), true);

        // With a single attribute left no move is possible, but Remove still is.
        Ui.server().deleteElements(List.of("attr.vehicle.wheels", "attr.vehicle.color"));
        Ui.show("cls.car", "attributes");
        show();
        select(0);
        assertEquals("----R", enabled());
    }

    @Test
    void movesReorderKeepTheSelectionNotifyAndSave() throws Exception {
        show();
        select(0);
        List<String> heard = Ui.notified(() -> Ui.click(Ui.shownButton(page, "Down")));
        assertTrue(heard.contains("cls.vehicle CONTENTS_MODIFIED"), heard.toString());
        assertEquals(List.of("wheels", "name", "color"), rows());
        // The selection follows the moved row: name moves from index 0 to 1.
        assertEquals(1, table.getSelectionIndex());
        Ui.click(Ui.shownButton(page, "Bottom"));
        assertEquals(List.of("wheels", "color", "name"), rows());
        assertEquals(2, table.getSelectionIndex());
        assertEquals("++--R", enabled());
        Ui.click(Ui.shownButton(page, "Up"));
        assertEquals(List.of("wheels", "name", "color"), rows());
        Ui.click(Ui.shownButton(page, "Top"));
        assertEquals(List.of("name", "wheels", "color"), rows());
        assertEquals(0, table.getSelectionIndex());
        Ui.click(Ui.shownButton(page, "Bottom"));
        // After the last Bottom, the server itself holds the new order with name at the end.
        assertEquals(List.of("wheels", "color", "name"), attributes());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        Display display = Display.getCurrent();
        // Runs at most 500 rounds, dispatching queued events or else sleeping 10 ms, so an idle
        // wait gives up after about 5 seconds of sleep.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            if (!display.readAndDispatch()) {
                Thread.sleep(10);
            }
        }
        // The condition is checked once more so a timeout fails with "timed out" instead of
        // passing silently.
        assertTrue(condition.getAsBoolean(), "timed out");
    }

    /**
     * @return the jobs scheduled while the action ran
     */
    private static List<Job> scheduled(Runnable action) {
        List<Job> jobs = new ArrayList<>();
        // The listener is registered with the global job manager, so every job scheduled while
        // action runs is recorded, whoever schedules it.
        IJobChangeListener listener = new JobChangeAdapter() {
            @Override
            public void scheduled(IJobChangeEvent event) {
                jobs.add(event.getJob());
            }
        };
        Job.getJobManager().addJobChangeListener(listener);
        try {
            action.run();
        } finally {
            Job.getJobManager().removeJobChangeListener(listener);
        }
        return jobs;
    }

    @Test
    void removeDeletesTheSelectedElementsInAUserJobAndReloads() throws Exception {
        show();
        select(0, 2);
        List<Job> jobs = scheduled(() -> Ui.click(Ui.shownButton(page, "&Remove")));
        assertEquals(1, jobs.size());
        // The delete must run as a user job.
        assertTrue(jobs.get(0).isUser());
        // Waits until the job has finished and the table has reloaded to the single remaining row.
        waitFor(() -> jobs.get(0).getState() == Job.NONE && table.getItemCount() == 1);
        assertEquals(List.of("wheels"), rows());
        assertEquals(List.of("wheels"), attributes());

        // a list without a section moves and deletes all the same
        Shell shell = new Shell();
        try {
            TableViewer viewer = new TableViewer(shell);
            viewer.setContentProvider(ArrayContentProvider.getInstance());
            // A null section is passed, and the Up button must still move the selected row.
            ElementTableViewer list = new ElementTableViewer(null, viewer);
            Button up = new Button(shell, SWT.PUSH);
            list.setUpButton(up);
            ModelElementTO car = Ui.element("cls.car");
            ModelElementTO wheels = Ui.element("attr.vehicle.wheels");
            // car is not an attribute; it is only there as a second row for wheels to move past.
            list.setList(ECollections.asEList(car, wheels));
            viewer.getTable().setSelection(1);
            Ui.click(up);
            assertEquals(List.of(wheels, car), viewer.getInput());
            // The adapter is called directly with a null event; afterwards no attribute of
            // cls.vehicle is left, so the selected wheels was deleted.
            List<Job> more = scheduled(() -> new DeletingSelectionAdapter(viewer, null).widgetSelected(null));
            waitFor(() -> more.get(0).getState() == Job.NONE);
            assertEquals(List.of(), attributes());
        } finally {
            shell.dispose();
        }
    }

    @Test
    void noElementIsDeletedWhenAnAdapterVetoes() throws Exception {
        ModelElementTO wheels = Ui.element("attr.vehicle.wheels");
        // wheels is made not writable, so any selection containing it disables the moves and
        // Remove.
        wheels.eSet(BaseMeta.MODEL_ELEMENT.getEStructuralFeature("writable"), false);
        show();
        select(0);
        assertEquals("--++R", enabled());
        select(0, 1);
        assertEquals("-----", enabled());
        // No job may be scheduled, the server keeps all three attributes, and the table keeps its
        // rows.
        assertEquals(List.of(), scheduled(() -> Ui.click(Ui.shownButton(page, "&Remove"))));
        assertEquals(List.of("name", "wheels", "color"), attributes());
        assertEquals(3, table.getItemCount());
    }
}
