/*
 * Details section that shows one default value in a single-line styled text and writes edits back
 * to the properties object. synchModelToWidgets records the loaded value in defaultValueAtBegin
 * and displays it; synchWidgetsToModel compares the current text with that snapshot and, when they
 * differ, updates both the snapshot and the model. A static helper opens a tree dialog limited to
 * enum literal kinds for subclasses that choose a literal.
 */
package de.vw.exam.client.common.properties.pages;

import de.vw.exam.client.common.ui.DialogFactory;
import de.vw.exam.client.common.ui.dialog.ElementTreeSelectionDialog;
import de.vw.exam.client.common.ui.id.text.PropertyStyleTypedIdStyledText;
import de.vw.exam.shared.ws1.anyeditor.WithDefaultValueTO;
import de.vw.exam.shared.ws1.base.LiteralTO;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.devel.ElementKindUtil;
import de.vw.exam.shared.ws1.properties.DetailsPropertiesTO;

import java.util.BitSet;
import java.util.Objects;
import java.util.Set;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public abstract class AbstractDefaultValueDetailsPropertySection<P extends DetailsPropertiesTO & WithDefaultValueTO>
    extends AbstractDetailsPropertySection<P>
{
  protected PropertyStyleTypedIdStyledText defaultValue;
  /**
   * Snapshot of the last value shown or written, used to detect edits.
   */
  protected String defaultValueAtBegin = null;

  public AbstractDefaultValueDetailsPropertySection()
  {
    // Marks the single feature id from getDefaultValueBitSetValue as relevant; because this
    // overridable method runs during construction, an override must not rely on subclass fields,
    // which are not yet initialised.
    targetFeatureIdsRelevant = new BitSet();
    targetFeatureIdsRelevant.set(getDefaultValueBitSetValue());
  }

  protected int getDefaultValueBitSetValue()
  {
    return 12;
  }

  @Override
  protected int getSectionCompositeNumColumns()
  {
    return 3;
  }

  @Override
  protected void createSectionCompositeControls(Composite clientArea, TabbedPropertySheetWidgetFactory factory)
  {
    createDefaultValuePart(clientArea, factory);
  }

  protected void createDefaultValuePart(Composite clientArea, TabbedPropertySheetWidgetFactory factory)
  {
    Label label = factory.createLabel(clientArea, getValueLabel());
    GridData td = new GridData(SWT.FILL, SWT.CENTER, false, false);
    label.setLayoutData(td);

    defaultValue = new PropertyStyleTypedIdStyledText(clientArea, SWT.SINGLE);
    // The label takes one column and the text spans the other two, filling the three columns from
    // getSectionCompositeNumColumns.
    td = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
    defaultValue.setLayoutData(td);
    addWidget(defaultValue);
  }

  protected String getValueLabel()
  {
    return "Default Value:";
  }

  @Override
  protected void enableDisableControls(boolean readOnly)
  {
    defaultValue.setEditable(!readOnly);
  }

  protected String getDefaultValueAtBegin()
  {
    return getProp().getDefaultValue();
  }

  protected final void setNewDefaultValue(String newDefaultValue)
  {
    getProp().setDefaultValue(newDefaultValue);
  }

  @Override
  protected void synchModelToWidgets()
  {
    // Taking the snapshot here makes the next synchWidgetsToModel compare against exactly what was
    // displayed.
    defaultValueAtBegin = getDefaultValueAtBegin();
    defaultValue.setDisplayText(defaultValueAtBegin);
  }

  @Override
  protected void synchNullToWidgets()
  {
    // Clearing the snapshot keeps a later comparison from using a value of a previous element.
    defaultValueAtBegin = null;
    defaultValue.setDisplayText((String) null);
  }

  @Override
  protected boolean synchWidgetsToModel(Widget trigger)
  {
    boolean changed = false;
    // Objects.equals tolerates a null snapshot; for example snapshot "1" and text "2" gives
    // changed true, the snapshot becomes "2" and the model receives "2", so a repeated call
    // without edits returns false.
    if (!Objects.equals(defaultValueAtBegin, defaultValue.getText()))
    {
      changed = true;
      defaultValueAtBegin = defaultValue.getText();
      setNewDefaultValue(defaultValueAtBegin);
    }
    return changed;
  }

  /**
   * Returns null when the dialog is cancelled or when its first result is not a LiteralTO.
   */
  protected static LiteralTO openEnumLiteralSelectionDialog(Shell shell, String persistenceKey,
      Object initObject)
  {
    LiteralTO selection = null;
    Set<ElementKind> filter = ElementKindUtil.getShownTypesTO(ElementKind.ENUM_LITERAL);

    ElementTreeSelectionDialog browser = DialogFactory.createElementTreeSelectionDialog(shell, null,
        filter, false, persistenceKey);
    browser.setExcludeProjectIfUnambiguous(true);
    browser.setTitle("Select enum value");

    // Only model elements are used as the initial selection; any other object is ignored.
    if (initObject instanceof ModelElementTO)
    {
      browser.setInitialSelection(initObject);
    }

    int result = browser.open();
    if (result == IDialogConstants.CANCEL_ID)
    {
      return null;
    }

    Object firstResult = browser.getFirstResult();
    if (firstResult instanceof LiteralTO)
    {
      selection = (LiteralTO) firstResult;
    }
    return selection;
  }

}
