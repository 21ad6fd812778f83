/*
 * Shows the element's Python type as a combo box in a tabbed property section and writes a changed
 * selection back into the properties object. The properties object is reached through getProp().
 * synchModelToWidgets loads the type into the combo and remembers it in typeAtBegin.
 * synchWidgetsToModel compares the combo against that remembered value and writes only on a
 * difference. The synch and enable methods dereference the combo, so
 * createSectionCompositeControls must run before them. Subclasses can change the feature bit, the
 * combo's column span and whether enum is offered.
 */
package de.vw.exam.client.common.properties.pages;

import de.vw.exam.client.common.ui.controls.EnumCCombo;
import de.vw.exam.client.rpc.api.notifications.ElementChangedNotifier;
import de.vw.exam.shared.common.python.PythonUtil;
import de.vw.exam.shared.ws1.anyeditor.WithPythonTypeTO;
import de.vw.exam.shared.ws1.basetypes.PythonType;
import de.vw.exam.shared.ws1.properties.DetailsPropertiesTO;

import java.util.BitSet;
import java.util.List;
import java.util.Objects;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * This is the super-class of all property pages which contain a type for the element. This
 * view shows only an enum box for the type.<br>
 * <br>
 * The {@link AbstractTypeDetailsPropertySection} displays the type of the input element.
 * 
 */
public abstract class AbstractTypeDetailsPropertySection<P extends DetailsPropertiesTO & WithPythonTypeTO>
        extends AbstractDetailsPropertySection<P> {

    /**
     * Combo created in createSectionCompositeControls; stays null until then, which isEnum and
     * isId check for.
     */
    protected EnumCCombo<PythonType> type;
    /**
     * Last type read from or written to the model, used to detect a user change.
     */
    protected PythonType typeAtBegin = null;
    /**
     * When false, the enum choice is left out of the combo's list.
     */
    private boolean canEnum;

    /**
     * Calls the overridable getTypeBitSetValue from the constructor, so an override runs before
     * the subclass's own fields are initialized.
     */
    public AbstractTypeDetailsPropertySection(boolean canEnum) {
        this.canEnum = canEnum;
        // Set up relevant feature ids:
        targetFeatureIdsRelevant = new BitSet();
        targetFeatureIdsRelevant.set(getTypeBitSetValue());
    }

    protected int getTypeBitSetValue() {
        return 1;
    }

    @Override
    protected int getSectionCompositeNumColumns() {
        // One column for the label plus three spanned by the combo (see getTypeHorizontalSpan)
        // gives four.
        return 4;
    }

    @Override
    protected void createSectionCompositeControls(
            final Composite clientArea, final TabbedPropertySheetWidgetFactory factory) {

        // Set up type
        Label label = factory.createLabel(clientArea, "Type:");
        GridData td = new GridData();
        label.setLayoutData(td);

        // Retrieve the supported Python types
        List<PythonType> types = PythonUtil.getSupportedPythonTypes();
        // Replaces the full list rather than filtering it, so the two utility lists decide exactly
        // what is offered.
        if (!canEnum) {
            types = PythonUtil.getSupportedPythonTypesWithoutEnum();
        }

        type = new EnumCCombo<PythonType>(clientArea, types, true);
        factory.adapt(type.getCcombo(), false, false);
        td = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
        td.horizontalSpan = getTypeHorizontalSpan();
        type.getCcombo().setLayoutData(td);
        type.getCcombo().setData(TabbedPropertySheetWidgetFactory.KEY_DRAW_BORDER,
                TabbedPropertySheetWidgetFactory.TEXT_BORDER);
        addWidget(type.getCcombo());
    }

    protected int getTypeHorizontalSpan() {
        return 3;
    }

    protected PythonType getPythonTypeAtBegin() {
        return getProp().getPyType();
    }

    protected final void setNewPythonType(PythonType newType) {
        getProp().setPyType(newType);
    }

    protected boolean isEnum() {
        // Before the controls exist there is no selection, so neither enum nor ID is reported.
        if (type == null) {
            return false;
        }
        else {
            return PythonType.ENUM.equals(type.getSelected());
        }
    }

    protected boolean isId() {
        if (type == null) {
            return false;
        }
        else {
            return PythonType.ID.equals(type.getSelected());
        }
    }

    @Override
    protected void handlePropertyChanged(Widget trigger) {
        super.handlePropertyChanged(trigger);
        // After the inherited handling, the parent of the element is told its content was
        // modified.
        ElementChangedNotifier.notifyParentContentModified(getElement());
    }

    @Override
    protected void enableDisableControls(boolean readOnly) {
        type.getCcombo().setEnabled(!readOnly);
    }

    @Override
    protected void synchModelToWidgets() {
        // Show the type from the properties:
        typeAtBegin = getPythonTypeAtBegin();
        type.setSelected(typeAtBegin);
    }

    @Override
    protected void synchNullToWidgets() {
        typeAtBegin = null;
        type.setSelected(null);
    }

    @Override
    protected boolean synchWidgetsToModel(Widget trigger) {
        boolean changed = false;

        // type:
        PythonType newType = type.getSelected();
        // Objects.equals treats two nulls as equal; e.g. typeAtBegin STRING and selection null
        // counts as a change and writes null to the model.
        if (!Objects.equals(newType, typeAtBegin)) {
            changed = true;
            typeAtBegin = newType;
            setNewPythonType(newType);
        }

        return changed;
    }
}
