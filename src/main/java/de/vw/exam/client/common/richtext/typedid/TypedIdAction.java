/*
 * A JFace action that lets a subclass choose model elements and inserts one link to them at the
 * caret of the target rich text box; the dialog owning the box must call setTarget before the
 * action can run.
 */
package de.vw.exam.client.common.richtext.typedid;

import de.vw.exam.client.common.richtext.RichTextBoxComposite;
import de.vw.exam.client.common.ui.id.text.TypedIdUtil;
import de.vw.exam.shared.ws1.base.ModelElementTO;

import java.util.List;

import org.eclipse.jface.action.Action;

/**
 * Inserts typed ids, references to elements the subclass lets the user choose, at the caret of a rich text.
 */
public abstract class TypedIdAction extends Action {

    private RichTextBoxComposite target;

    protected TypedIdAction(String text) {
        super(text);
    }

    void setTarget(RichTextBoxComposite target) {
        this.target = target;
    }

    /**
     * @return the elements to refer to, or null for none
     */
    protected abstract List<ModelElementTO> selectElements();

    @Override
    public void run() {
        List<ModelElementTO> elements = selectElements();
        // A null or empty choice, such as a cancelled dialog, leaves the text untouched.
        if (elements != null && !elements.isEmpty()) {
            target.insert(TypedIdUtil.createElementLink(elements));
        }
    }
}
