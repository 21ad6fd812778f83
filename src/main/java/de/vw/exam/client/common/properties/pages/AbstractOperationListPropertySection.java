/*
 * Lists a class's operations as members: it loads them through the Properties service for the
 * current element and saves only their order. Saving sends the sorted child ids together with the
 * id of the properties currently held and returns the service's result. Operations get no details
 * section, and the list uses the operation icon and a class-operation label provider.
 */
package de.vw.exam.client.common.properties.pages;

import de.vw.exam.client.common.properties.providers.ClassOperationLabelProvider;
import de.vw.exam.client.rpc.api.Properties;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.properties.ClassOperationsPropertiesTO;

import java.rmi.RemoteException;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public abstract class AbstractOperationListPropertySection extends AbstractMemberListPropertySection<ClassOperationsPropertiesTO> {

   @Override
   protected ClassOperationsPropertiesTO loadProperties(final Properties p) throws ExamException, RemoteException {
      return p.loadClassOperations(getElement());
   }

   @Override
   protected ClassOperationsPropertiesTO saveProperties(final Properties p) throws ExamException, RemoteException {
      // Requires properties to be loaded, because its id tells the service which class's
      // operations to reorder.
      return p.sortClassOperations(getSortedChildrenIds(), properties.getId());
   }

   @Override
   protected AbstractDetailsPropertySection<?> createMemeberDetailsSection(final Form f, final TabbedPropertySheetWidgetFactory factory) {
      // operations have no details section
      return null;
   }

   @Override
   protected ExamImageDescriptor getFormImageDescriptor() {
      return ImageConstants.OPERATION;
   }

   @Override
   protected EList<? extends ModelElementTO> getMembersByPropertiesTO() {
      // Backed by the operations list of the properties last assigned to this section.
      return properties.getOperations();
   }

   @Override
   protected ILabelProvider createListLabelProvider() {
      return new ClassOperationLabelProvider();
   }
}
