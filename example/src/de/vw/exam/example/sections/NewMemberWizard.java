/*
 * Wizard that asks for a name and has the server create a member of the configured ElementKind
 * under the first selected element. The kind comes from the plugin.xml data string and must be set
 * before init, which uses it for the window title. On success, listeners are told that the owner's
 * contents changed, so views such as the model browser refresh.
 */
package de.vw.exam.example.sections;

import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.rpc.api.notifications.ElementChangedNotifier;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import java.rmi.RemoteException;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Creates a member, of the kind named in plugin.xml after the class name, in the selected class.
 */
public class NewMemberWizard extends Wizard implements INewWizard, IExecutableExtension {

    private ElementKind kind;
    private ModelElementTO owner;
    private Text name;

    @Override
    public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
        // Throws for a name that is not an ElementKind constant; must run before init and
        // addPages, which both read kind.
        kind = ElementKind.valueOf((String) data);
    }

    @Override
    public void init(IWorkbench workbench, IStructuredSelection selection) {
        // The first selected element becomes the owner, so the selection must start with a
        // ModelElementTO.
        owner = (ModelElementTO) selection.getFirstElement();
        setWindowTitle("New " + kind.getLiteral());
    }

    @Override
    public void addPages() {
        addPage(new WizardPage("name", "New " + kind.getLiteral(), null) {
            @Override
            public void createControl(Composite parent) {
                Composite composite = new Composite(parent, SWT.NONE);
                composite.setLayout(new GridLayout(2, false));
                new Label(composite, SWT.NONE).setText("Name:");
                name = new Text(composite, SWT.BORDER);
                name.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
                name.addModifyListener(new ModifyListener() {

                    @Override
                    public void modifyText(ModifyEvent e) {
                        // The page counts as complete only while the trimmed name is non-empty, so
                        // a blank name cannot be finished.
                        setPageComplete(!name.getText().trim().isEmpty());
                    }
                });
                // Starts incomplete, because the text field begins empty.
                setPageComplete(false);
                setControl(composite);
            }
        });
    }

    @Override
    public boolean performFinish() {
        try {
            // Sends the trimmed name, the same value the completion check tested.
            ExamServerRepo.INSTANCE.srv().modeler().createElement(owner.getId(), kind, name.getText().trim());
        } catch (ExamException | RemoteException e) {
            Log.logger(this).error("Unable to create the member.", e);
            // Returning false keeps the wizard open after a failed creation.
            return false;
        }
        // Sent only after a successful create, so listeners refresh to show the new member.
        ElementChangedNotifier.notifyElementContentsModified(owner);
        return true;
    }
}
