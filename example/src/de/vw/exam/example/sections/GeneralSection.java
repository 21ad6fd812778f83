/*
 * General property section that adds the element's full name and a writable check box below the
 * inherited id, type and name fields. Properties are loaded from the server on first need and
 * cached in the inherited properties field. The full name comes from the selection itself rather
 * than the loaded properties. The section never writes back: there is no save and no change
 * detection.
 */
package de.vw.exam.example.sections;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.client.common.adapter.IElementTOAdapter;
import de.vw.exam.client.common.properties.pages.AbstractObjectGeneralPropertySection;
import de.vw.exam.client.common.properties.swt.GLWidgetFactory;
import de.vw.exam.client.common.ui.id.text.PropertyStyleTypedIdStyledText;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.base.OPObjectPropertiesTO;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;

import java.rmi.RemoteException;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Id, type and name of the selected element, with its full name and whether it may be changed.
 */
public class GeneralSection extends AbstractObjectGeneralPropertySection<OPObjectPropertiesTO> {

    private PropertyStyleTypedIdStyledText fullname;
    private Button writable;

    @Override
    protected void createSectionControls(TabbedPropertySheetWidgetFactory factory, Composite clientArea) {
        // The inherited fields are created first, so the two extra rows come after them.
        super.createSectionControls(factory, clientArea);
        fullname = GLWidgetFactory.createLabelWithStyledText(factory, clientArea, "Full name:");
        // The check box only displays the loaded flag; nothing copies it back into the model.
        writable = GLWidgetFactory.createLabelWithCheckBox(factory, clientArea, "Writable:", false);
    }

    @Override
    protected OPObjectPropertiesTO createPropertiesTO() {
        // Loads at most once while properties is still unset; a failed load leaves it null, so the
        // next call tries again.
        if (properties == null && object != null) {
            try {
                properties = ExamServerRepo.INSTANCE.srv().properties().loadObject(object);
            } catch (ExamException | RemoteException e) {
                // On a server or remote failure the error is logged and null is returned.
                Log.logger(this).error("Unable to load the object.", e);
            }
        }
        return properties;
    }

    @Override
    protected void synchModelToWidgets() {
        super.synchModelToWidgets();
        // Adapts the first selected node to reach its ModelElementTO; with no adapter, element
        // stays null.
        IElementTOAdapter adapter = ExamAdapterManager.getAdapter(getSelectionFirstElement(), IElementTOAdapter.class);
        ModelElementTO element = adapter == null ? null : adapter.adapt(getSelectionFirstElement());
        // Only a BrowserElementTO carries a full name, and for any other element or a null one the
        // field is cleared.
        fullname.setDisplayText(element instanceof BrowserElementTO ? ((BrowserElementTO) element).getFullname() : null);
        writable.setSelection(properties.isWritable());
    }

    @Override
    protected void synchNullToWidgets() {
        super.synchNullToWidgets();
        fullname.setDisplayText((String) null);
        writable.setSelection(false);
    }

    @Override
    protected boolean synchWidgetsToModel(Widget trigger) {
        // Always false, which tells the base class there is nothing to save.
        return false;
    }

    @Override
    protected void saveChange() {
    }

    @Override
    protected void enableDisableControls(boolean readOnly) {
    }
}
