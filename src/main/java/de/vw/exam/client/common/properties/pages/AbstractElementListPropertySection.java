/*
 * Builds the form for list-type property sections and gives subclasses helpers to run edits and
 * reload. createControls runs the inherited setup, hands the page's widget factory to
 * EXAM_FORM_TOOLKIT, builds a full-size form with title, image and help action, then lets the
 * subclass add its sections. execute runs an edit and then calls handlePropertyChanged;
 * reloadAfterChanged drops the cached properties before refresh.
 */
package de.vw.exam.client.common.properties.pages;

import de.vw.exam.client.rpc.api.notifications.ElementChangedNotifier;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.properties.PropertiesTO;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Extend this class in order to get a section with a list of
 * children containing properties from the given PropertiesTO class.
 *
 */
public abstract class AbstractElementListPropertySection<P extends PropertiesTO>
    extends AbstractElementPropertySection<P>
{
  private Form form;

  /**
   * Executes the action and informs/notifies the other EXAM components about
   * the performed change.
   */
  public void execute(Runnable action, Widget trigger)
  {
    action.run();
    handlePropertyChanged(trigger);
  }

  public void reloadAfterChanged()
  {
    // properties is null while refresh runs, so the old object is not reused.
    properties = null;
    refresh();
  }

  @Override
  public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage)
  {
    super.createControls(parent, aTabbedPropertySheetPage);
    TabbedPropertySheetWidgetFactory factory = aTabbedPropertySheetPage
        .getWidgetFactory();
    // The toolkit is given the page's factory before createSections runs.
    EXAM_FORM_TOOLKIT.setFormToolkit(factory);

    parent.setLayout(new GridLayout());

    form = factory.createForm(parent);
    form.setText(getFormTitle());
    // Unlike the details section, the image is set unconditionally, so subclasses must return a
    // descriptor ImageHelper accepts.
    form.setImage(ImageHelper.getImage(getFormImageDescriptor()));
    GridLayout l = new GridLayout();
    l.numColumns = getFormNumColumns();
    form.getBody().setLayout(l);
    form.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    form.getBody().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    addHelpActionToToolBarManager(form, this.getClass());
    form.updateToolBar();

    createSections(form, factory);
  }

  protected abstract int getFormNumColumns();

  protected abstract String getFormTitle();

  protected abstract ExamImageDescriptor getFormImageDescriptor();

  public abstract boolean isListChangeable();

  protected abstract void createSections(Form form, TabbedPropertySheetWidgetFactory factory);

  @Override
  protected boolean synchWidgetsToModel(Widget trigger)
  {
    // Reports a change for every trigger without reading any widget.
    return true;
  }

  public void notifyContentsChanged(ModelElementTO elmt)
  {
    // A null element is ignored; otherwise the element is passed to ElementChangedNotifier as
    // having modified contents.
    if (elmt == null)
    {
      return;
    }
    ElementChangedNotifier.notifyElementContentsModified(elmt);
  }
}
