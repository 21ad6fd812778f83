/*
 * Shows a tag definition's rich text in one editor that fills the section. It writes the text back
 * to the properties only when it differs from the text last loaded or saved. definitionAtBegin
 * holds that reference text. Every load resets it from the editor's own output rather than from
 * the model string, so the editor's reformatting of the HTML is not taken for a change.
 */
package de.vw.exam.example.sections;

import de.vw.exam.client.common.properties.pages.AbstractDetailsPropertySection;
import de.vw.exam.client.common.richtext.RichTextBoxComposite;
import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.properties.DetailsPropertiesTO;

import java.util.Objects;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * The rich text definition of a tag definition; it is saved when the editor loses the focus.
 */
public class RichTextDefinitionSection extends AbstractDetailsPropertySection<DetailsPropertiesTO> {

    private RichTextBoxComposite definition;
    /**
     * The editor's rich text as of the last load or save; comparing against it decides whether
     * there is anything to save.
     */
    private String definitionAtBegin;

    @Override
    protected void createSectionCompositeControls(Composite clientArea, TabbedPropertySheetWidgetFactory factory) {
        definition = new RichTextBoxComposite(clientArea, SWT.BORDER);
        GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        gd.heightHint = 80;
        definition.setLayoutData(gd);
        addWidget(definition);
    }

    @Override
    protected RichTextBoxComposite[] getRichTextControls() {
        return new RichTextBoxComposite[] { definition };
    }

    @Override
    protected int getSectionCompositeNumColumns() {
        return 1;
    }

    @Override
    protected String getFormTitle() {
        return "Tag Definition";
    }

    @Override
    protected ExamImageDescriptor getFormImageDescriptor() {
        return EnumPresentation.getIcon(ElementKind.TAG_DEFINITION);
    }

    @Override
    protected boolean synchWidgetsToModel(Widget trigger) {
        String text = definition.getRichText();
        // Objects.equals also handles a null reference text. An unchanged text returns false, so
        // nothing is written to the properties.
        if (Objects.equals(definitionAtBegin, text)) {
            return false;
        }
        // The reference is updated before the model, so a second trigger with the same text is
        // ignored.
        definitionAtBegin = text;
        getProp().setDefinition(text);
        return true;
    }

    @Override
    protected void synchModelToWidgets() {
        definition.setRichText(getProp().getDefinition());
        // Reading back through getRichText instead of keeping the model string makes later
        // comparisons use the editor's own HTML. For example, model text "plain" comes back as
        // "<p>plain</p>" and would otherwise look like an edit.
        definitionAtBegin = definition.getRichText();
    }

    @Override
    protected void synchNullToWidgets() {
        definition.setRichText(null);
        // The cleared editor yields "", so an untouched empty editor never reports a change.
        definitionAtBegin = definition.getRichText();
    }

    @Override
    protected void enableDisableControls(boolean readOnly) {
        definition.setReadOnly(readOnly);
    }
}
