/*
 * Extends the type section with a default value that is either free text or a link to an enum
 * literal, chosen by whether the type combo holds ENUM. A selection listener on the type combo
 * switches the text field and the Select/Clear buttons between these modes. currentLiteralTO holds
 * the chosen literal apart from the displayed text. synchWidgetsToModel writes only the side that
 * belongs to the current mode and nulls the other one in the model. A static helper opens a tree
 * dialog and returns a fresh LiteralTO filled from the picked literal.
 */
package de.vw.exam.client.common.properties.pages;

import de.vw.exam.client.common.core.comparer.TOIDComparer;
import de.vw.exam.client.common.properties.internal.PropertiesPlugin;
import de.vw.exam.client.common.ui.DialogFactory;
import de.vw.exam.client.common.ui.dialog.ElementTreeSelectionDialog;
import de.vw.exam.client.common.ui.id.text.PropertyStyleTypedIdStyledText;
import de.vw.exam.client.common.ui.id.text.TypedIdUtil;
import de.vw.exam.shared.ws1.anyeditor.WithDefaultValueTO;
import de.vw.exam.shared.ws1.anyeditor.WithPythonEnumTypeTO;
import de.vw.exam.shared.ws1.base.BaseMeta;
import de.vw.exam.shared.ws1.base.LiteralTO;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.devel.ElementKindUtil;
import de.vw.exam.shared.ws1.properties.DetailsPropertiesTO;
import de.vw.exam.shared.ws1.types.ExpandedReferencingStringTO;

import java.util.Objects;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * This is the super-class of all property pages which contain a type and a default value for
 * the element.<br>
 * <br>
 * The {@link AbstractTypeEnumAndDefaultValueDetailsPropertySection} displays the type of the
 * input element, and the default value is shown too.
 * 
 */
public abstract class AbstractTypeEnumAndDefaultValueDetailsPropertySection<P extends DetailsPropertiesTO & WithPythonEnumTypeTO & WithDefaultValueTO>
        extends AbstractTypeDetailsPropertySection<P> {

    /**
     * Button to clear the default-enum-value.
     */
    public static final String CLRBTN_ID = "clearBtn";

    /**
     * Text for the default-enum/default-value<br>
     */
    public static final String DEFVALTXT_ID = "defaultValue";
    protected PropertyStyleTypedIdStyledText defaultValue;
    protected Button enumButton;
    protected Button clearButton;
    protected LiteralTO defaultLiteralAtBegin = null;
    protected String defaultValueAtBegin = null;
    protected LiteralTO currentLiteralTO;

    /**
     * Enum is allowed for this section; the default-value and default-literal feature bits are
     * added to the type bit set by the superclass.
     */
    public AbstractTypeEnumAndDefaultValueDetailsPropertySection() {
        super(true);
        targetFeatureIdsRelevant.set(getDefaultValueBitSetValue());
        targetFeatureIdsRelevant.set(getDefaultLiteralBitSetValue());
    }

    protected int getDefaultValueBitSetValue() {
        return 12;
    }

    protected int getDefaultLiteralBitSetValue() {
        return 15;
    }

    @Override
    protected void createSectionCompositeControls(Composite clientArea,
            TabbedPropertySheetWidgetFactory factory) {
        super.createSectionCompositeControls(clientArea, factory);

        // Section for default value:
        createDefaultValuePart(clientArea, factory);
    }

    protected void createDefaultValuePart(
            final Composite clientArea, final TabbedPropertySheetWidgetFactory factory) {

        // enum selected or not:
        type.getCcombo().addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (isEnum()) {
                    defaultValue.setEditable(false);
                    enumButton.setEnabled(true);
                    clearButton.setEnabled(true);
                }
                else {
                    if (!isId()) {
                        defaultValue.setEditable(true);
                        defaultValue.setEnabled(true);
                    }
                    else {
                        // id has to be read only
                        defaultValue.setEditable(false);
                        defaultValue.setText("");
                    }
                    enumButton.setEnabled(false);
                    clearButton.setEnabled(false);
                }
            }
        });

        // Configure Defaultvalue:
        Label label = factory.createLabel(clientArea, "Default Value:");
        GridData td = new GridData(SWT.FILL, SWT.CENTER, false, false);
        label.setLayoutData(td);

        defaultValue = new PropertyStyleTypedIdStyledText(clientArea, SWT.SINGLE);
        td = new GridData(SWT.FILL, SWT.CENTER, true, false);
        // Key used by SWTBot tests to find the field.
        defaultValue.setData("org.eclipse.swtbot.widget.key", DEFVALTXT_ID);
        defaultValue.setLayoutData(td);
        addWidget(defaultValue);

        defaultValue.addModifyListener(new ModifyListener() {

            // In non-enum mode any edit drops the literal link; in enum mode the text comes from
            // setDisplayText, so the literal is kept.
            public void modifyText(final ModifyEvent e) {
                // if someone deletes the enum value string by hand there
                // should
                // be no link left:
                if (!isEnum()) {
                    currentLiteralTO = null;
                }
            }
        });

        // Button to select enum-literal
        enumButton = factory.createButton(clientArea, "&Select", SWT.NONE);
        GridData gd = new GridData(SWT.FILL, SWT.FILL, false, false);
        enumButton.setLayoutData(gd);

        enumButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                // Select Enum-Literal from the tree
                LiteralTO lTO = openEnumLiteralSelectionDialog(getShell(),
                        AbstractTypeEnumAndDefaultValueDetailsPropertySection.this.getClass()
                                .getSimpleName(), null);

                if (lTO != null) {
                    // Compared by id, so re-picking the same literal neither replaces the object
                    // nor redraws the text.
                    if (!TOIDComparer.idEquals(lTO, currentLiteralTO)) {
                        currentLiteralTO = lTO;
                        ExpandedReferencingStringTO link = TypedIdUtil.createElementLink(lTO);

                        defaultValue.setDisplayText(link);
                    }
                }
            }
        });

        addWidget(enumButton);

        // Button to clear the default enum value.
        clearButton = factory.createButton(clientArea, "Clear", SWT.NONE);
        gd = new GridData(SWT.FILL, SWT.FILL, false, false);

        clearButton.setLayoutData(gd);
        clearButton.setData("org.eclipse.swtbot.widget.key", AbstractTypeEnumAndDefaultValueDetailsPropertySection.CLRBTN_ID);
        clearButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent ev) {
                // Clearing empties both text and literal; in enum mode the next synch then writes
                // a null literal and a null enum type.
                defaultValue.setDisplayText("");
                currentLiteralTO = null;
            }
        });
        addWidget(clearButton);
    }

    @Override
    protected void enableDisableControls(boolean readOnly) {
        super.enableDisableControls(readOnly);
        // In enum mode the text is never editable; only the buttons follow readOnly.
        if (isEnum()) {
            defaultValue.setEditable(false);
            enumButton.setEnabled(!readOnly);
            clearButton.setEnabled(!readOnly);
        }
        else {
            defaultValue.setEditable(!readOnly);
            enumButton.setEnabled(false);
            clearButton.setEnabled(false);
        }
    }

    protected LiteralTO getDefaultLiteralAtBegin() {
        return getProp().getDefaultLiteral();
    }

    protected String getDefaultValueAtBegin() {
        return getProp().getDefaultValue();
    }

    protected final void setNewDefaultLiteral(LiteralTO newLiteral) {
        getProp().setDefaultLiteral(newLiteral);
    }

    protected final void setNewDefaultValue(String newDefaultValue) {
        getProp().setDefaultValue(newDefaultValue);
    }

    @Override
    protected void synchModelToWidgets() {
        super.synchModelToWidgets();
        // Show default-value from the properties:
        defaultValueAtBegin = getDefaultValueAtBegin();
        defaultLiteralAtBegin = getDefaultLiteralAtBegin();
        // Starting currentLiteralTO at the model's literal makes an untouched section report no
        // change.
        currentLiteralTO = defaultLiteralAtBegin;
        // A stored literal takes precedence over the stored text for display.
        if (defaultLiteralAtBegin != null) {
            ExpandedReferencingStringTO link
                    = TypedIdUtil.createElementLink(defaultLiteralAtBegin);
            defaultValue.setDisplayText(link);
        }
        else {
            defaultValue.setDisplayText(defaultValueAtBegin);
        }

        // isId reads the combo, so super.synchModelToWidgets must already have selected the
        // model's type.
        if (isId()) {
            defaultValue.setEditable(false);
            defaultValue.setEnabled(false);
        }
        else {
            defaultValue.setEditable(true);
            defaultValue.setEnabled(true);
        }
    }

    @Override
    protected void synchNullToWidgets() {
        super.synchNullToWidgets();
        defaultValueAtBegin = null;
        defaultLiteralAtBegin = null;
        currentLiteralTO = null;
        defaultValue.setDisplayText((String) null);
    }

    @Override
    protected boolean synchWidgetsToModel(Widget trigger) {
        boolean changed = super.synchWidgetsToModel(trigger);

        // default-value:
        if (isEnum()) {
            // default value is the enum-value.
            if (!Objects.equals(defaultLiteralAtBegin, currentLiteralTO)) {
                changed = true;
                // default-value is ENUM_VALUE. The DefaultValue is
                // state-driven and not text driven.
                defaultValueAtBegin = null;
                // In enum mode the text value is nulled in the model, so only the literal stays
                // stored.
                setNewDefaultValue(null);
                defaultLiteralAtBegin = currentLiteralTO;
                setNewDefaultLiteral(currentLiteralTO);

                if (currentLiteralTO == null) {
                    // Removing the literal also removes the enum type from the properties.
                    getProp().setEnumType(null);
                }
            }
        }
        else {
            // Example: stored "5", field "7" gives a change; the model literal becomes null and
            // the model value becomes "7".
            if (!Objects.equals(defaultValueAtBegin, defaultValue.getText())) {
                changed = true;
                defaultLiteralAtBegin = null;
                setNewDefaultLiteral(null);
                defaultValueAtBegin = defaultValue.getText();
                setNewDefaultValue(defaultValueAtBegin);
            }
        }
        return changed;
    }

    /**
     * Statically provided method to select an enum-literal from the current model tree.
     * 
     * @param shell Shell for the dialog.
     * @param persistenceKey The key for persisting dialog size.
     * @param initObject Initial selection.
     * @return The selected enum-literal or null if no one was selected.
     */
    protected static LiteralTO openEnumLiteralSelectionDialog(final Shell shell,
            final String persistenceKey, final Object initObject) {

        LiteralTO selection = null;

        // Restricts the tree to the element kinds shown for enum literals.
        Set<ElementKind> filter = ElementKindUtil.getShownTypesTO(ElementKind.ENUM_LITERAL);

        ElementTreeSelectionDialog browser = DialogFactory.createElementTreeSelectionDialog(
                shell, new ISelectionStatusValidator() {
                    @Override
                    public IStatus validate(Object[] sel) {
                        // OK only for exactly one selected object that is a LiteralTO; otherwise
                        // an error status with a prompt.
                        if (sel == null || sel.length != 1
                                || (sel[0] instanceof LiteralTO) == false) {
                            return new Status(IStatus.ERROR,
                                    PropertiesPlugin.getDefault().getSymbolicName(),
                                    "Please select an enum literal.");
                        }
                        return Status.OK_STATUS;
                    }
                }, filter, false, persistenceKey);

        browser.setExcludeProjectIfUnambiguous(true);
        browser.setTitle("Select enum value");

        // Only a model element can be preselected; callers in this section pass null.
        if (initObject instanceof ModelElementTO) {
            browser.setInitialSelection(initObject);
        }
        // cancelled ...
        if (browser.open() == Window.CANCEL) {
            return null;
        }

        // Retrieve selection:
        Object result = browser.getFirstResult();

        // Five fields are copied into a new LiteralTO; any non-literal result leaves selection
        // null.
        if ((result instanceof LiteralTO)) {
            selection = BaseMeta.FACTORY.createLiteralTO();
            LiteralTO literalTO = (LiteralTO) result;
            // Fill data into LiteralTO for the result:
            selection.setId(literalTO.getId());
            selection.setType(literalTO.getType());
            selection.setName(literalTO.getName());
            selection.setIconStereotypeId(literalTO.getIconStereotypeId());
            selection.setVisible(literalTO.isVisible());
        }

        return selection;
    }
}
