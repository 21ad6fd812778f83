/*
 * Base section for details pages: loads and saves a DetailsPropertiesTO through the Properties
 * service, casting the reply to P. createControls first runs the inherited setup, then builds a
 * form titled by getFormTitle, a title-bar section in its body, and a client composite whose
 * column count and contents come from subclass hooks. form and section stay null until
 * createControls has run.
 */
package de.vw.exam.client.common.properties.pages;

import de.vw.exam.client.rpc.api.Properties;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.properties.DetailsPropertiesTO;

import java.rmi.RemoteException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public abstract class AbstractDetailsPropertySection<P extends DetailsPropertiesTO>
    extends AbstractElementPropertySection<P>
{
  private Form form;
  private Section section;

  @SuppressWarnings("unchecked")
  @Override
  protected P loadProperties(Properties p) throws ExamException, RemoteException
  {
    // The cast to P is unchecked, so a reply of another DetailsPropertiesTO subtype surfaces as a
    // ClassCastException only where P is used.
    return (P) p.loadDetails(getElement());
  }

  @SuppressWarnings("unchecked")
  @Override
  protected P saveProperties(Properties p) throws ExamException, RemoteException
  {
    // Sends the current properties and returns the service reply cast to P.
    return (P) p.saveDetails(properties);
  }

  protected Form getForm()
  {
    return form;
  }

  protected Section getSection()
  {
    return section;
  }

  @Override
  public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage)
  {
    // The inherited controls are created before the form is added to parent.
    super.createControls(parent, aTabbedPropertySheetPage);
    createDetailsControls(parent, aTabbedPropertySheetPage);
  }

  protected void createDetailsControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage)
  {
    TabbedPropertySheetWidgetFactory factory = aTabbedPropertySheetPage
        .getWidgetFactory();
    form = createForm(parent, factory);
    section = createSection(form, factory);
  }

  protected Form createForm(Composite parent, TabbedPropertySheetWidgetFactory factory)
  {
    // Each call of getSectionGridData builds a new GridData, as SWT layout data must not be shared
    // between controls.
    parent.setLayoutData(getSectionGridData());

    Form f = factory.createForm(parent);
    f.setText(getFormTitle());

    // The image is optional: with a null descriptor the form shows only its title.
    if (getFormImageDescriptor() != null)
    {
      f.setImage(ImageHelper.getImage(getFormImageDescriptor()));
    }

    GridLayout layout = new GridLayout();
    layout.numColumns = getFormNumColumns();
    f.getBody().setLayout(layout);

    f.getBody().setLayoutData(getSectionGridData());
    // Passes the runtime subclass, not this base class, to the help action.
    addHelpActionToToolBarManager(f, this.getClass());
    f.updateToolBar();
    return f;
  }

  protected int getFormNumColumns()
  {
    return 1;
  }

  protected Section createSection(Form f, TabbedPropertySheetWidgetFactory factory)
  {
    Section s = factory.createSection(f.getBody(), Section.TITLE_BAR | Section.EXPANDED);
    s.setText(getSectionTitle());
    s.setLayout(new GridLayout());
    s.setLayoutData(getSectionGridData());
    createSectionControls(s, factory);
    return s;
  }

  protected GridData getSectionGridData()
  {
    return new GridData(SWT.FILL, SWT.FILL, true, true);
  }

  protected String getSectionTitle()
  {
    // For example a form title of "Interface" gives "Interface Details"; subclasses may override
    // this.
    return getFormTitle() + " Details";
  }

  protected void createSectionControls(Section s, TabbedPropertySheetWidgetFactory factory)
  {
    Composite clientArea = factory.createComposite(s);
    clientArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    GridLayout l = new GridLayout();
    l.numColumns = getSectionCompositeNumColumns();
    clientArea.setLayout(l);
    // The composite is set as the section's client before subclasses add their controls, which lay
    // out in getSectionCompositeNumColumns columns.
    s.setClient(clientArea);
    factory.paintBordersFor(clientArea);
    createSectionCompositeControls(clientArea, factory);

  }

  protected abstract void createSectionCompositeControls(Composite clientArea, TabbedPropertySheetWidgetFactory factory);

  protected abstract int getSectionCompositeNumColumns();

  protected abstract String getFormTitle();

  protected abstract ExamImageDescriptor getFormImageDescriptor();

}
