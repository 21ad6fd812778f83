/*
 * Edits an ExpandedReferencingStringTO in a modal dialog. launch stores the initial text in text
 * and opens the dialog; createDialogArea builds a ModelTree-backed tree filtered by
 * isVisibleInLeftBrowser next to a PropertyStyleTypedIdStyledText that shows the stored text, and
 * okPressed reads the editor back into text before the widgets go away, which is what launch
 * returns. insertSelected rebuilds the editor's fragments with a link to the selected element
 * placed at the caret. Subclasses supply only the two rules for what the tree shows and what may
 * be inserted.
 */
package de.vw.exam.client.common.ui.dialog;

import de.vw.exam.client.common.ui.id.text.PropertyStyleTypedIdStyledText;
import de.vw.exam.client.common.ui.id.text.TypedIdUtil;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.types.ExpandedReferencingStringTO;
import de.vw.exam.shared.ws1.types.TextFragmentTO;
import de.vw.exam.shared.ws1.types.TextReferenceTO;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * Edits a multi-line text with references: the model tree on the left, the text on the right. Double-click or
 * "Insert" puts a reference to the selected element at the caret. Subclasses choose what the tree shows and what
 * may be inserted.
 */
public abstract class MultiLineTypedIdStyledTextDialog extends Dialog {

    /**
     * Holds the initial text until the editor is built, then the edited result; on cancel it still
     * holds the initial text, but launch ignores it then.
     */
    private ExpandedReferencingStringTO text;

    /**
     * Tree of model elements; its selection drives the Insert button and insertSelected.
     */
    private TreeViewer browser;

    private PropertyStyleTypedIdStyledText editor;

    protected MultiLineTypedIdStyledTextDialog() {
        // Created without a parent shell; launch sets the active shell just before opening.
        super((Shell) null);
    }

    /**
     * Called with null when nothing is selected; true must only be returned for ModelElementTO
     * instances, because insertSelected casts the element.
     */
    protected abstract boolean isInsertableInStyledText(Object element);

    protected abstract boolean isVisibleInLeftBrowser(Object element);

    /**
     * @param initial the text to edit, or null
     * @return the edited text, or null on cancel or when it is empty
     */
    public ExpandedReferencingStringTO launch(ExpandedReferencingStringTO initial) {
        text = initial;
        // launch must run on the UI thread: elsewhere Display.getCurrent() returns null.
        setParentShell(Display.getCurrent().getActiveShell());
        // Example: pressing OK after deleting all text makes the editor return null, so launch
        // returns null just as on cancel.
        if (open() != OK || text == null || text.getDisplayText().isEmpty()) {
            return null;
        }
        return text;
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText("Edit Text");
    }

    @Override
    protected boolean isResizable() {
        return true;
    }

    @Override
    protected Point getInitialSize() {
        return new Point(800, 450);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        SashForm sash = new SashForm(area, SWT.HORIZONTAL);
        sash.setLayoutData(new GridData(GridData.FILL_BOTH));
        Composite left = new Composite(sash, SWT.NONE);
        left.setLayout(new GridLayout());
        browser = new TreeViewer(left, SWT.SINGLE | SWT.BORDER);
        browser.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
        // excludeSingleProject stays false here, so project nodes always appear as roots.
        browser.setContentProvider(new ModelTree(new Predicate<Object>() {
            @Override
            public boolean test(Object element) {
                return isVisibleInLeftBrowser(element);
            }
        }));
        browser.setLabelProvider(new WorkbenchLabelProvider());
        // ModelTree never reads the input value; setting it only triggers getElements.
        browser.setInput(ExamServerRepo.INSTANCE);
        final Button insert = new Button(left, SWT.PUSH);
        insert.setText("Insert");
        // Stays disabled until a selection change reports an insertable element.
        insert.setEnabled(false);
        insert.addListener(SWT.Selection, new Listener() {
            @Override
            public void handleEvent(Event e) {
                insertSelected();
            }
        });
        browser.addSelectionChangedListener(new ISelectionChangedListener() {
            @Override
            public void selectionChanged(SelectionChangedEvent e) {
                insert.setEnabled(isInsertableInStyledText(selected()));
            }
        });
        browser.addDoubleClickListener(new IDoubleClickListener() {
            @Override
            public void doubleClick(DoubleClickEvent e) {
                // Non-insertable elements toggle their expansion instead, so double-click still
                // navigates the tree.
                Object element = selected();
                if (isInsertableInStyledText(element)) {
                    insertSelected();
                } else if (element != null) {
                    browser.setExpandedState(element, !browser.getExpandedState(element));
                }
            }
        });
        editor = new PropertyStyleTypedIdStyledText(sash, SWT.MULTI | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
        // The text was stored by launch before open, so it is already set when the area is built.
        editor.setDisplayText(text);
        // The tree takes one third of the width, the editor two thirds.
        sash.setWeights(1, 2);
        return area;
    }

    @Override
    protected void okPressed() {
        // Read before super.okPressed, which closes the dialog and disposes the editor.
        text = editor.toExpandedReferencingStringTO();
        super.okPressed();
    }

    private Object selected() {
        return ((IStructuredSelection) browser.getSelection()).getFirstElement();
    }

    private void insertSelected() {
        Object element = selected();
        // Also covers an empty selection, where selected() returns null.
        if (!isInsertableInStyledText(element)) {
            return;
        }
        ExpandedReferencingStringTO link = TypedIdUtil.createElementLink((ModelElementTO) element);
        int offset = editor.getCaretOffset();
        List<TextFragmentTO> before = new ArrayList<>();
        List<TextFragmentTO> after = new ArrayList<>();
        // Start offset, in the display text, of the fragment being examined.
        int pos = 0;
        // Split the fragments at the caret; a reference the caret is in stays whole, before the link.
        ExpandedReferencingStringTO current = editor.toExpandedReferencingStringTO();
        for (TextFragmentTO f : current == null ? List.<TextFragmentTO>of() : current.getFragments()) {
            String s = f.getDisplayText();
            // Example: fragments "Hello " and reference "Foo" (offsets 6 to 9), caret 3: "Hel"
            // goes before, "lo " and "Foo" after; caret 7 gives cut 1 inside "Foo", which goes
            // before whole.
            int cut = offset - pos;
            if (cut <= 0) {
                after.add(f);
            } else if (cut >= s.length() || f instanceof TextReferenceTO) {
                before.add(f);
            } else {
                before.add(plain(s.substring(0, cut)));
                after.add(plain(s.substring(cut)));
            }
            pos += s.length();
        }
        ExpandedReferencingStringTO result = BaseMeta.FACTORY.createExpandedReferencingStringTO();
        result.getFragments().addAll(before);
        // Iterates a copy, not the link's own fragment list.
        result.getFragments().addAll(new ArrayList<>(link.getFragments()));
        result.getFragments().addAll(after);
        // Places the caret right after the link: total length minus everything after it. Example:
        // "Hel" + "Foo" + "lo " is 9 long, minus 3 gives 6.
        int caret = result.getDisplayText().length();
        for (TextFragmentTO f : after) {
            caret -= f.getDisplayText().length();
        }
        // setDisplayText replaces the whole content, so the caret can only be set afterwards.
        editor.setDisplayText(result);
        editor.setCaretOffset(caret);
        editor.setFocus();
    }

    private static TextFragmentTO plain(String s) {
        TextFragmentTO f = BaseMeta.FACTORY.createTextFragmentTO();
        f.setDisplayText(s);
        return f;
    }
}
