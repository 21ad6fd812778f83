/*
 * Edits a rich text in a resizable JFace dialog: the constructor keeps the database-form text in
 * richText, createDialogArea loads it into a RichTextBoxComposite, okPressed copies the edited
 * text back, and launch turns it into an ExpandedReferencingStringTO. A subclass adds an insert
 * button by overriding getTypedIdAction.
 */
package de.vw.exam.client.common.richtext.typedid;

import de.vw.exam.client.common.richtext.RichTextBoxComposite;
import de.vw.exam.client.common.ui.id.text.TypedIdUtil;
import de.vw.exam.shared.ws1.types.ExpandedReferencingStringTO;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Edits a rich text with references; a button runs the {@link #getTypedIdAction() typed id action}.
 */
public class RichTextDialogWithTypedId extends Dialog {

    /**
     * Holds the input until OK is pressed and the edited text afterwards; on cancel it keeps the
     * input, which launch then ignores.
     */
    private String richText;

    private RichTextBoxComposite box;

    /**
     * @param databaseText the rich text to edit, references in their database form, or null
     */
    public RichTextDialogWithTypedId(String databaseText) {
        // No parent shell yet; launch sets one just before opening.
        super((Shell) null);
        richText = databaseText;
    }

    /**
     * @return the action that inserts references, or null for none
     */
    protected TypedIdAction getTypedIdAction() {
        return null;
    }

    /**
     * @param parent the parent shell, or null for the active one
     * @return the edited text, or null on cancel or when it is empty
     */
    public ExpandedReferencingStringTO launch(Shell parent) {
        // Display.getCurrent() is only non-null on the UI thread, so launch must run there when no
        // parent is given.
        setParentShell(parent != null ? parent : Display.getCurrent().getActiveShell());
        // Cancel returns before the text is checked; an empty edited text also yields null rather
        // than an empty referencing string.
        if (open() != OK || richText.isEmpty()) {
            return null;
        }
        return TypedIdUtil.convertDbTextToRefString(richText, null);
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText("Edit Rich Text");
    }

    @Override
    protected boolean isResizable() {
        return true;
    }

    @Override
    protected Point getInitialSize() {
        return new Point(600, 400);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        box = new RichTextBoxComposite(area, SWT.BORDER);
        box.setLayoutData(new GridData(GridData.FILL_BOTH));
        box.setRichText(richText);
        final TypedIdAction action = getTypedIdAction();
        if (action != null) {
            // The action must be bound to this box before it runs, because TypedIdAction.run
            // inserts into its target.
            action.setTarget(box);
            Button button = new Button(area, SWT.PUSH);
            button.setText(action.getText());
            button.addListener(SWT.Selection, new Listener() {
                @Override
                public void handleEvent(Event e) {
                    action.run();
                }
            });
        }
        return area;
    }

    @Override
    protected void okPressed() {
        // The box is read before super.okPressed closes the dialog and disposes its widgets.
        richText = box.getRichText();
        super.okPressed();
    }
}
