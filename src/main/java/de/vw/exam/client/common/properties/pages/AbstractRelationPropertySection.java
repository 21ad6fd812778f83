package de.vw.exam.client.common.properties.pages;

import de.vw.exam.client.common.properties.actions.ShowInModelBrowserAction;
import de.vw.exam.client.common.properties.descriptors.RelationDescriptor;
import de.vw.exam.client.common.properties.providers.RelationLabelProvider;
import de.vw.exam.client.common.properties.swt.DeletingSelectionAdapter;
import de.vw.exam.client.common.properties.swt.ElementTableViewer;
import de.vw.exam.client.common.properties.swt.PropertyStyledRelationTypedIdTableViewer;
import de.vw.exam.client.common.ui.EnumPresentation;
import de.vw.exam.client.common.ui.browser.BrowserViewComparator;
import de.vw.exam.client.common.ui.provider.TableCollectionContentProvider;
import de.vw.exam.client.rpc.api.Properties;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.functionalrights.FunctionalRightHelper;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.anyeditor.RefContextTO;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.properties.RelationPropertiesCTO;
import de.vw.exam.shared.ws1.properties.RelationTO;
import de.vw.exam.shared.ws1.types.FunctionalRight;

import java.rmi.RemoteException;
import java.util.List;

import org.eclipse.emf.common.util.ECollections;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Section base class for displaying relation properties of a model element. The data is obtained via the selection in a
 * selection provider part.
 * 
 */
public abstract class AbstractRelationPropertySection extends AbstractElementListPropertySection<RelationPropertiesCTO> {
   /** the default minimal height of a relation compound in the browser */
   private static final int SECTION_MIN_HEIGHT = 50;

   /** the comparator to use when sorting relation elements in relation views */
   private final BrowserViewComparator sorter = new BrowserViewComparator();

   /**
    * the relation descriptors, created lazily on first access and remembered as the getter is called very often
    */
   private List<RelationDescriptor> relationDescriptors = null;

   @Override
   protected RelationPropertiesCTO loadProperties(final Properties p) throws ExamException, RemoteException {
      // The properties arrive wrapped in a reference context; its resident must be a
      // RelationPropertiesCTO or the cast throws.
      final RefContextTO cto = p.loadRelations(getElement());

      return (RelationPropertiesCTO) cto.getContextResident();
   }

   /**
    * Nothing is written here; "saving" reloads so the shown relations match the server.
    */
   @Override
   protected RelationPropertiesCTO saveProperties(final Properties p) throws ExamException, RemoteException {
      // nothing to save - just return the properties again
      return loadProperties(p);
   }

   @Override
   public boolean isListChangeable() {
      return true;
   }

   /**
    * Without the EDIT_RELATIONS right the section stays read-only whatever the base class says.
    */
   @Override
   protected boolean isReadOnly() {
      // editing requires the functional right to edit relations
      if (!FunctionalRightHelper.hasFunctionalRight(FunctionalRight.EDIT_RELATIONS)) {
         return true;
      }
      return super.isReadOnly();
   }

   /**
    * @return the relation descriptors which this section should display
    */
   protected abstract List<RelationDescriptor> createRelationDescriptors();

   /**
    * Accessor.
    * 
    * @return current descriptor list
    */
   public List<RelationDescriptor> getRelationDescriptors() {
      // Built once and cached; a subclass returning null gets createRelationDescriptors called
      // again on every access.
      if (relationDescriptors == null) {
         relationDescriptors = createRelationDescriptors();
      }
      return relationDescriptors;
   }

   @Override
   protected int getFormNumColumns() {
      // The form gets one column per descriptor.
      return getRelationDescriptors().size();
   }

   @Override
   protected void createSections(final Form f, final TabbedPropertySheetWidgetFactory factory) {
      // Sections appear in descriptor order.
      for (final RelationDescriptor desc : getRelationDescriptors()) {
         createRelationSection(f.getBody(), factory, desc);
      }
   }

   @Override
   protected void enableDisableControls(final boolean readOnly) {
      for (final RelationDescriptor desc : getRelationDescriptors()) {
         // Outgoing relations follow the read-only state; incoming ones keep a selectable table
         // and may still be added to.
         if (!desc.isInComing()) {
            desc.getElementTableViewer().setEnabled(!readOnly);
            // Add needs an addable kind as well as room in the relation.
            desc.getAdd().setEnabled(!readOnly && (desc.getAddableKind() != null) && creationAllowed(desc));
         }
         // Incoming relations are always read only! but with adding permitted.
         else {
            desc.getElementTableViewer().setEnabled(true); // To be sure the
            // incoming
            // relations can be
            // selected
            desc.getAdd().setEnabled((desc.getAddableKind() != null) && creationAllowed(desc));
         }
      }
   }

   /**
    * Checks if a creation operation is allowed for the given descriptor.
    * 
    * @return true, if the operation is allowed
    */
   private static boolean creationAllowed(final RelationDescriptor desc) {
      // not multi and allready one -> empty create
      if (!desc.isMulti() && (desc.getElementTableViewer().getViewer().getTable().getItemCount() >= 1)) {
         // A single-valued relation that already holds one entry takes no further entry.
         return false;
      }
      return true;
   }

   @Override
   protected void synchModelToWidgets() {
      // Clears every table and disables its buttons first, so descriptors without a matching
      // relation show empty; refresh re-enables Add afterwards through enableDisableControls.
      synchNullToWidgets();
      final RelationPropertiesCTO props = getProp();
      for (final RelationDescriptor desc : getRelationDescriptors()) {

         final ElementTableViewer tv = desc.getElementTableViewer();
         for (final RelationTO r : props.getRelations()) {
            // Kind and direction must both match; the first match wins.
            if (desc.getKind().equals(r.getRelation()) && (desc.isInComing() == r.isIncoming())) {
               tv.setList(r.getReferenced());
               break;
            }
         }
      }
   }

   @Override
   protected void synchNullToWidgets() {
      for (final RelationDescriptor desc : getRelationDescriptors()) {
         desc.getElementTableViewer().setList(ECollections.<ModelElementTO> emptyEList());
         desc.getAdd().setEnabled(false);
         desc.getRemove().setEnabled(false);
      }
   }

   /**
    * create a relation section within the toolkit of this property section.
    * 
    * @param parent
    *           the composite to create the section in
    * @param factory
    *           the widget factory
    * @param descriptor
    *           the relation descriptor the section is created for
    * @return the created section
    */
   protected Section createRelationSection(final Composite parent, final TabbedPropertySheetWidgetFactory factory, final RelationDescriptor descriptor) {
      final Section s = factory.createSection(parent, ExpandableComposite.EXPANDED | ExpandableComposite.TITLE_BAR);
      final String literal = EnumPresentation.getLabel(descriptor.getKind());
      // Upper-cases the first letter, e.g. "generalization" becomes "Generalization"; an empty
      // label throws here.
      final String title = literal.substring(0, 1).toUpperCase() + literal.substring(1);
      s.setText(title);
      GridData gd = new GridData(GridData.FILL, GridData.FILL, true, true);
      s.setLayoutData(gd);

      Composite clientArea = factory.createComposite(s);
      GridLayout layout = new GridLayout();
      clientArea.setLayout(layout);
      s.setClient(clientArea);

      // set label description and image
      // clarify the section title and the table label
      CLabel label = factory.createCLabel(s, descriptor.getDescription());
      label.setLayoutData(new GridData());
      label.setImage(ImageHelper.getImage(descriptor.getImage()));
      // The description label sits under the title bar, beside the buttons placed in it below.
      s.setDescriptionControl(label);

      // create the wrapper for the Create and Delete button area
      final Composite buttons = factory.createComposite(s);
      buttons.setLayoutData(new GridData());
      final GridLayout buttonsLayout = new GridLayout();
      // Zero margins and spacing keep the two equal-width buttons compact in the section's title
      // bar.
      buttonsLayout.numColumns = 2;
      buttonsLayout.makeColumnsEqualWidth = true;
      buttonsLayout.marginBottom = 0;
      buttonsLayout.marginHeight = 0;
      buttonsLayout.marginLeft = 0;
      buttonsLayout.marginRight = 0;
      buttonsLayout.marginTop = 0;
      buttonsLayout.marginWidth = 0;
      buttonsLayout.horizontalSpacing = 0;
      buttonsLayout.verticalSpacing = 0;
      buttons.setLayout(buttonsLayout);

      // create the create button and layout it
      final Button add = factory.createButton(buttons, "Add...", SWT.PUSH);
      add.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
      // Key used by UI tests; including the description keeps it unique across sections.
      add.setData("org.eclipse.swtbot.widget.key", "Add...: " + descriptor.getDescription());

      // create the delete button and layout it
      final Button remove = factory.createButton(buttons, "Remove", SWT.PUSH);
      remove.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
      remove.setData("org.eclipse.swtbot.widget.key", "Remove: " + descriptor.getDescription());

      // The buttons go into the title bar, not the client area.
      s.setTextClient(buttons);

      final PropertyStyledRelationTypedIdTableViewer viewer = new PropertyStyledRelationTypedIdTableViewer(clientArea, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
      // NO_RECREATE reuses one tooltip instead of creating a new one each time it shows.
      ColumnViewerToolTipSupport.enableFor(viewer, ToolTip.NO_RECREATE);
      final GridData ld = new GridData(GridData.FILL, GridData.FILL, true, true);
      // Keeps at least 50 pixels of table visible even with few rows.
      ld.minimumHeight = SECTION_MIN_HEIGHT;
      viewer.getTableWrapper().setLayoutData(ld);
      viewer.setLabelProvider(new RelationLabelProvider());
      viewer.setContentProvider(new TableCollectionContentProvider());
      // All tables share one comparator instance.
      viewer.setComparator(sorter);

      final ElementTableViewer list = new ElementTableViewer(this, viewer);

      // key the table by its description so that it can be found in UI tests
      list.getViewer().getTable().setData("org.eclipse.swtbot.widget.key", descriptor.getDescription());

      final SelectionAdapter addAdp = createAddAdapter(descriptor);
      add.addSelectionListener(addAdp);
      descriptor.setAdd(add);

      final DeletingSelectionAdapter adp = createDeleteAdapter(viewer, descriptor);
      list.setDeleteButton(remove, adp);
      descriptor.setRemove(remove);
      // The descriptor keeps the viewer and buttons; sync and enable methods read them, so
      // sections must exist before the first refresh.
      descriptor.setElementTableViewer(list);

      hookContextMenu(viewer);
      return s;
   }

   /**
    * Creates the adapter that adds relations for the given descriptor.
    */
   private SelectionAdapter createAddAdapter(final RelationDescriptor descriptor) {
      return new AddRelationAdapter(this, descriptor);
   }

   /**
    * Creates the adapter that deletes the relations selected in the given viewer.
    */
   private DeletingSelectionAdapter createDeleteAdapter(final StructuredViewer viewer, final RelationDescriptor desc) {
      return new DeleteRelationAdapter(getShell(), viewer, this, desc);
   }

   /**
    * Hook a context menu to the given viewer.
    * 
    * @param viewer
    *           the viewer to hook the menu to
    */
   private static void hookContextMenu(final TableViewer viewer) {
      final MenuManager menuMgr = new MenuManager();
      // The menu is emptied before each showing, so the listener's add does not pile up entries.
      menuMgr.setRemoveAllWhenShown(true);
      menuMgr.addMenuListener(new IMenuListener() {
         @Override
         public void menuAboutToShow(final IMenuManager manager) {
            final IStructuredSelection sel = (IStructuredSelection) viewer.getSelection();
            // show the context menu just for model elements when user has NAVIGATE_IN_BROWSER functional right
            if ((sel != null) && (sel.getFirstElement() instanceof ModelElementTO) && FunctionalRightHelper.hasFunctionalRight(FunctionalRight.NAVIGATE_IN_BROWSER)) {
               // Only the first selected element is offered, even with several selected.
               manager.add(new ShowInModelBrowserAction((ModelElementTO) sel.getFirstElement()));
            }
         }
      });
      viewer.getControl().setMenu(menuMgr.createContextMenu(viewer.getControl()));
   }
}
