/*
 * Shows an object's id, type and name in a "General" form on a tabbed property sheet, with the
 * form image taken from the object's type icon. createControls builds the form, its help toolbar
 * and a two-column section, then calls createSectionControls, which subclasses can override to add
 * more fields. setInput resolves the single selected element to an ObjectTO, either directly or
 * through an IObjectTOAdapter, and drops the cached properties whenever the object changes.
 * synchModelToWidgets fills the fields from properties and object, and isReadOnly keeps editing
 * off until both are present and the properties are writable.
 */
package de.vw.exam.client.common.properties.pages;

import de.vw.exam.client.common.adapter.ExamAdapterManager;
import de.vw.exam.client.common.adapter.IObjectTOAdapter;
import de.vw.exam.client.common.properties.swt.GLWidgetFactory;
import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.base.OPObjectPropertiesTO;
import de.vw.exam.shared.ws1.base.ObjectTO;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Section base class for displaying general properties of an object. The data is obtained via the
 * selection in a selection provider part.
 */
public abstract class AbstractObjectGeneralPropertySection<T extends OPObjectPropertiesTO> extends AbstractSynchronizingPropertySection<T> {

   private Form form;
   private Text id;
   private Text type;
   private Text name;
   /**
    * The ObjectTO resolved from the selection, or null when the selection does not have exactly
    * one element or no adapter exists for it.
    */
   protected ObjectTO object;
   /**
    * Reset to null by setInput whenever the resolved object differs from the previous one, so
    * values belonging to another object are not kept.
    */
   protected T properties;

   @Override
   public void createControls(final Composite parent, final TabbedPropertySheetPage aTabbedPropertySheetPage) {

      super.createControls(parent, aTabbedPropertySheetPage);
       
      final TabbedPropertySheetWidgetFactory factory = aTabbedPropertySheetPage.getWidgetFactory();

      final Form myForm = factory.createForm(parent);
      this.form = myForm;
      myForm.setText("General");

      GridLayout layout = new GridLayout();
      myForm.getBody().setLayout(layout);

      // add help action
      addHelpActionToToolBarManager(myForm, getClass());
      myForm.updateToolBar();

      Section s = factory.createSection(myForm.getBody(), ExpandableComposite.EXPANDED | ExpandableComposite.TITLE_BAR);
      s.setText("General Attributes");
      s.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

      Composite clientArea = factory.createComposite(s);
      s.setClient(clientArea);
      layout = new GridLayout();
      layout.numColumns = 2;
      clientArea.setLayout(layout);
      clientArea.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
      factory.paintBordersFor(clientArea);

      // Called last, after the client area has its layout and borders, so overriding subclasses
      // add their widgets to a fully set-up composite.
      createSectionControls(factory, clientArea);
   }

   protected void createSectionControls(final TabbedPropertySheetWidgetFactory factory, final Composite clientArea) {
      id = GLWidgetFactory.createLabelWithText(factory, clientArea, "Id:");
      type = GLWidgetFactory.createLabelWithText(factory, clientArea, "Type:");
      name = GLWidgetFactory.createLabelWithText(factory, clientArea, "Name:");
   }

   @Override
   public void setInput(final IWorkbenchPart part, final ISelection selection) {

      // Remembered so the finally block can tell whether the selected object changed.
      ObjectTO old = object;
      try {
         final IStructuredSelection structuredSelection = (IStructuredSelection) selection;
         // Null, empty or multi-element selections clear the input; for example, selecting two
         // objects sets object to null, and the finally block then also drops properties.
         if (structuredSelection == null || structuredSelection.size() != 1) {
            super.setInput(part, null);
            object = null;
            return;
         }

         super.setInput(part, selection);

         final Object input = structuredSelection.getFirstElement();
         if (input instanceof ObjectTO) {
            object = (ObjectTO) input;
         } else  if(input != null) {
            final IObjectTOAdapter adapter = ExamAdapterManager.getAdapter(input, IObjectTOAdapter.class);
            if(adapter != null) {
               object = adapter.adapt(input);
            } else {
               object = null;
            }
         }
      } finally {
         // check if differences between input and internal old value to reset old values in editor .. 
         if ((object == null) || (!object.equals(old))) {
            // Runs even on the early return; an equal object keeps its properties, while a
            // different or null object drops them.
            properties = null;
         }
      }

   }

   @Override
   protected void synchModelToWidgets() {
      // Assumes properties and object are both non-null; the base refreshWidgets calls this only
      // when createPropertiesTO returns non-null.
      id.setText(notNull(properties.getId()));
      type.setText(notNull(EnumPresentation.getLabel(properties.getType())));
      name.setText(notNull(properties.getName()));

      // set form image - retrieve the image of our declared type here so that
      // icons of new
      // elements are shown without further code :-))
      final ExamImageDescriptor imgDesc = EnumPresentation.getIcon(object.getType());
      // The icon comes from the object's type rather than the properties' type, so the image
      // follows the selected object.
      final Image img = ImageHelper.getImage(imgDesc);
      form.setImage(img);

      form.redraw();
   }

   @Override
   protected void synchNullToWidgets() {
      // Clears only the three text fields; the form image set for an earlier object stays.
      id.setText("");
      type.setText("");
      name.setText("");
   }

   @Override
   protected boolean isCorrectObjectToSave() {
      // Lets handlePropertyChanged always go on to synchWidgetsToModel, whatever object is
      // selected.
      return true;
   }

   @Override
   protected boolean isReadOnly() {
      // Stays read-only until an object is selected and its properties are present; for example,
      // right after setInput switches objects, properties is null, so editing is off.
      if ((object == null) || (properties == null)) {
         return true;
      }
      return !properties.isWritable();
   }

}
