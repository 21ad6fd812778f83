package de.vw.exam.tests;

import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.example.ModelBrowserView;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.properties.DetailsPropertiesTO;
import de.vw.exam.stubs.server.StandInServer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.views.properties.PropertySheet;
import org.eclipse.ui.views.properties.tabbed.ISection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * Drives the example's workbench for the tests, on the UI thread: selects elements in the model browser, finds the
 * Properties view's sections and widgets, presses buttons and answers dialogs.
 */
final class Ui {

    private Ui() {
    }

    static StandInServer server() {
        // The cast fails with a ClassCastException when a server other than a StandInServer is
        // connected.
        return (StandInServer) ExamServerRepo.INSTANCE.get();
    }

    static ModelElementTO element(String id) {
        try {
            return server().getElement(id);
        } catch (ExamException e) {
            // Checked server failures are wrapped unchecked so tests can call these helpers
            // without catch blocks.
            throw new IllegalStateException(e);
        }
    }

    static DetailsPropertiesTO details(String id) {
        try {
            return server().loadDetails(element(id));
        } catch (ExamException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Connects a new server holding the sample model, so a test starts from it. The selection is cleared first: the
     * browser compares elements by id, so the Properties view would keep showing the old server's element.
     */
    static void reset() {
        browser().getSite().getSelectionProvider().setSelection(StructuredSelection.EMPTY);
        // Lets the empty selection reach the Properties view before the server is replaced.
        spin();
        ExamServerRepo.INSTANCE.connect(new StandInServer());
        ((Viewer) browser().getSite().getSelectionProvider()).refresh();
        // Dispatches the events caused by the refresh, so the browser shows the new server's model
        // when reset returns.
        spin();
    }

    static IWorkbenchPage page() {
        return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
    }

    static IViewPart browser() {
        try {
            return page().showView(ModelBrowserView.ID);
        } catch (PartInitException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Selects the element in the model browser and shows the tab of the Properties view.
     *
     * @return the Properties view's page
     */
    static TabbedPropertySheetPage show(String id, String tab) {
        IViewPart browser = browser();
        // The browser must be the active part for its selection to drive the Properties view.
        page().activate(browser);
        browser.getSite().getSelectionProvider().setSelection(new StructuredSelection(element(id)));
        spin();
        // Assumes the Properties view is open and is showing a tabbed page; otherwise the lookup
        // or the cast fails.
        TabbedPropertySheetPage properties = (TabbedPropertySheetPage) ((PropertySheet) page().findView(
                "org.eclipse.ui.views.PropertySheet")).getCurrentPage();
        // A tab name "details" selects the tab id "de.vw.exam.example.tab.details".
        properties.setSelectedTab("de.vw.exam.example.tab." + tab);
        spin();
        return properties;
    }

    /**
     * @return the section of the type on the shown tab
     */
    static <T extends ISection> T section(TabbedPropertySheetPage properties, Class<T> type) {
        // When several sections on the tab have the type, the first in the tab's order wins; none
        // at all gives an AssertionError.
        return Arrays.stream(properties.getCurrentTab().getSections()).filter(type::isInstance).map(type::cast)
                .findFirst().orElseThrow(() -> new AssertionError("no " + type.getSimpleName() + " shown"));
    }

    /**
     * @return the widgets of the type below the control that match, in tree order
     */
    static <T extends Control> List<T> all(Control root, Class<T> type, Predicate<T> match) {
        List<T> found = new ArrayList<>();
        // The root is tested before its children, so results come in depth-first pre-order, where
        // a composite precedes everything inside it.
        if (type.isInstance(root) && match.test(type.cast(root))) {
            found.add(type.cast(root));
        }
        if (root instanceof Composite) {
            for (Control c : ((Composite) root).getChildren()) {
                // Children are visited in getChildren order, and each child's whole subtree is
                // collected before the next sibling.
                found.addAll(all(c, type, match));
            }
        }
        return found;
    }

    static <T extends Control> T find(Control root, Class<T> type, Predicate<T> match) {
        // Collects every match before taking the first, so the first widget in tree order is
        // returned.
        return all(root, type, match).stream().findFirst().orElseThrow(() -> new AssertionError("no such "
                + type.getSimpleName()));
    }

    static Button button(Control root, String text) {
        return find(root, Button.class, b -> text.equals(b.getText()));
    }

    /**
     * Presses the button as a user does; a radio button or check box gets selected first.
     */
    static void click(Button button) {
        // Radio buttons and check boxes have no pressed state of their own; the selection is set
        // because notifyListeners alone does not change it.
        if ((button.getStyle() & (SWT.RADIO | SWT.CHECK)) != 0) {
            button.setSelection(true);
        }
        // A synthetic Selection event runs the button's listeners as a real press would.
        button.notifyListeners(SWT.Selection, new Event());
        spin();
    }

    static void spin() {
        Display display = Display.getCurrent();
        // readAndDispatch returns false once the queue is empty, so the loop ends without
        // sleeping; Display.getCurrent is null off the UI thread.
        while (display.readAndDispatch()) {
            // work off the events
        }
    }

    /**
     * Runs the action, which opens a modal dialog, and lets the handler work the dialog's shell once it is open; a
     * failure in the handler closes the dialog and is thrown here. Polling stops when the action returns, so a dialog
     * that never opened cannot take a later test's dialog.
     */
    static void withDialog(Runnable opensDialog, Consumer<Shell> handler) {
        Display display = Display.getCurrent();
        // Shells open before the action are excluded, so only a shell that the action created
        // counts as the dialog.
        List<Shell> before = Arrays.asList(display.getShells());
        // One-element arrays let the timer's anonymous class write results back into this method.
        Throwable[] failure = new Throwable[1];
        boolean[] done = new boolean[1];
        Runnable poll = new Runnable() {
            // 250 tries at 20 ms apart give the dialog about five seconds to appear.
            private int tries = 250;

            @Override
            public void run() {
                // Once the action has returned, a pending timer does nothing, so it cannot act on
                // a shell opened by a later test.
                if (done[0]) {
                    return;
                }
                Shell dialog = Arrays.stream(display.getShells()).filter(s -> !before.contains(s) && s.isVisible())
                        .findFirst().orElse(null);
                if (dialog == null) {
                    // Each miss uses one try; the timer reschedules itself until tries reaches
                    // zero.
                    if (--tries > 0) {
                        display.timerExec(20, this);
                    }
                    return;
                }
                try {
                    // The handler runs inside the modal dialog's event loop and must close the
                    // dialog, for example by pressing OK, or the action never returns.
                    handler.accept(dialog);
                } catch (Throwable t) {
                    failure[0] = t;
                    // Closing the dialog ends its event loop, so the action returns and the
                    // failure can be rethrown.
                    dialog.close();
                }
            }
        };
        // The timer is scheduled before the action runs because a modal open blocks the action
        // until the dialog closes.
        display.timerExec(20, poll);
        try {
            opensDialog.run();
            spin();
        } finally {
            // Set in finally so the poller also stops when the action throws.
            done[0] = true;
        }
        // Errors such as AssertionError are rethrown unchanged so test failures keep their type;
        // other throwables are wrapped.
        if (failure[0] instanceof Error) {
            throw (Error) failure[0];
        } else if (failure[0] != null) {
            throw new IllegalStateException(failure[0]);
        }
    }

    /**
     * @return the first widget of the type below the control that is showing and matches
     */
    static <T extends Control> T shown(Control root, Class<T> type, Predicate<T> match) {
        // Visibility is tested before the caller's predicate, so hidden widgets never reach it.
        return find(root, type, c -> c.isVisible() && match.test(c));
    }

    /**
     * @return the showing button with the text, mnemonic included (e.g. "&Add...")
     */
    static Button shownButton(Control root, String text) {
        return shown(root, Button.class, b -> text.equals(b.getText()));
    }

    /**
     * Selects the table's row as a user does.
     */
    static void select(Table table, int row) {
        // setSelection fires no event, so the Selection listeners are notified explicitly.
        table.setSelection(row);
        table.notifyListeners(SWT.Selection, new Event());
        spin();
    }

    /**
     * @return the tree viewer of an open element tree selection dialog, to select elements in it
     */
    static TreeViewer treeViewer(Shell dialog) {
        try {
            // getTreeViewer is not public, so it is looked up on the dialog class and made
            // accessible.
            Method viewer = ElementTreeSelectionDialog.class.getDeclaredMethod("getTreeViewer");
            viewer.setAccessible(true);
            // JFace windows store themselves as their shell's data, which gives the dialog object
            // to invoke on.
            return (TreeViewer) viewer.invoke(dialog.getData());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Like {@link #withDialog}, but fails when the action opened no dialog.
     */
    static void withOpenedDialog(Runnable opensDialog, Consumer<Shell> handler) {
        boolean[] opened = new boolean[1];
        withDialog(opensDialog, shell -> {
            // The flag records that the poller found a new shell, which withDialog itself does not
            // report.
            opened[0] = true;
            handler.accept(shell);
        });
        if (!opened[0]) {
            throw new AssertionError("no dialog opened");
        }
    }

    /**
     * @return the element change notifications ("id CHANGE") sent while the action ran
     */
    static List<String> notified(Runnable action) {
        List<String> heard = new ArrayList<>();
        // Each notification is recorded as the element id, a space, and the change value, e.g. "A1
        // CHANGE".
        de.vw.exam.client.rpc.api.notifications.ElementChangedNotifier.Listener listener = (e, c) -> heard.add(
                e.getId() + " " + c);
        de.vw.exam.client.rpc.api.notifications.ElementChangedNotifier.addListener(listener);
        try {
            action.run();
            // Dispatches queued events while the listener is still registered.
            spin();
        } finally {
            // Removed in finally so the listener never outlives the action, even when the action
            // throws.
            de.vw.exam.client.rpc.api.notifications.ElementChangedNotifier.removeListener(listener);
        }
        return heard;
    }

    /**
     * Checks the elements in an open placeholder or references dialog (a checked tree) and presses OK.
     */
    static void checkAndOk(Shell dialog, String... ids) {
        try {
            Method viewer = org.eclipse.ui.dialogs.CheckedTreeSelectionDialog.class.getDeclaredMethod("getTreeViewer");
            viewer.setAccessible(true);
            org.eclipse.jface.viewers.CheckboxTreeViewer tree = (org.eclipse.jface.viewers.CheckboxTreeViewer) viewer
                    .invoke(dialog.getData());
            // Expanding first creates the tree items for nested elements before they are checked.
            tree.expandAll();
            // Each id is looked up on the server, so the viewer must find elements equal to the
            // ones it shows; an unknown id fails in element().
            tree.setCheckedElements(Arrays.stream(ids).map(Ui::element).toArray());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Pressing OK closes the dialog, which lets the action passed to withDialog return.
        click(button(dialog, "OK"));
    }
}
