/*
 * Details section whose controls live in a ThreeButtonGrid; enabling and both sync directions are
 * delegated to the grid, with the current properties passed along.
 */
package de.vw.exam.client.common.properties.pages;

import de.vw.exam.client.common.properties.swt.ThreeButtonGrid;
import de.vw.exam.shared.ws1.properties.DetailsPropertiesTO;

import org.eclipse.swt.widgets.Widget;

public abstract class AbstractButtonGridPropertySection<P extends DetailsPropertiesTO> extends
    AbstractDetailsPropertySection<P>
{
  public static final String VIEW_ATTRIBUTES = "View Attributes"; //$NON-NLS-1$

  /**
   * Must be set by the subclass before the enable or sync methods run, since they dereference it
   * without a null check.
   */
  protected ThreeButtonGrid buttonGrid;

  @Override
  protected String getSectionTitle()
  {
    return VIEW_ATTRIBUTES;
  }

  @Override
  protected int getSectionCompositeNumColumns()
  {
    return 2;
  }

  @Override
  protected void enableDisableControls(boolean readOnly)
  {
    // The grid takes an enabled flag, so the read-only flag is inverted here.
    boolean enabled = !readOnly;
    buttonGrid.enableButtons(enabled);
  }

  @Override
  public boolean synchWidgetsToModel(Widget button)
  {
    return buttonGrid.syncWidgetsToModel(button, properties);
  }

  @Override
  protected void synchModelToWidgets()
  {
    buttonGrid.synchModelToWidgets(properties);
  }

  @Override
  protected void synchNullToWidgets()
  {
    buttonGrid.synchNullToWidgets();
  }
}
