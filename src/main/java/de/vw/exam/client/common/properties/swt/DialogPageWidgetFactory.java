/*
 * Widget factory that makes bordered controls coloured with the system widget foreground and
 * background.
 */
package de.vw.exam.client.common.properties.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class DialogPageWidgetFactory extends TabbedPropertySheetWidgetFactory {

    public DialogPageWidgetFactory() {
        setBorderStyle(SWT.BORDER);

        // Display.getCurrent() is null off the UI thread, so this constructor must be called on
        // it.
        Display display = Display.getCurrent();

        getColors().setForeground(display.getSystemColor(SWT.COLOR_WIDGET_FOREGROUND));
        getColors().setBackground(display.getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
    }

}
