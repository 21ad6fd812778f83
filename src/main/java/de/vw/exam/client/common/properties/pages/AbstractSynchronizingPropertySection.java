package de.vw.exam.client.common.properties.pages;

import de.vw.exam.client.common.richtext.RichTextBoxComposite;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Widget;

/**
 * This property property section has the ability to track changes to its values and to update them to the model
 * automatically.
 * 
 * @param <T>
 *           the type of the properties transport object
 */
public abstract class AbstractSynchronizingPropertySection<T extends EObject> extends AbstractExamPropertySection {

   /** the collection of controls that reacts on user interaction */
   private final Collection<Control> controls = new ArrayList<Control>();

   /** the listener that listens to button presses */
   protected final WidgetSelectionListener selListener = new WidgetSelectionListener();

   /** the listener that listens to focus events */
   protected final WidgetFocusListener focListener = new WidgetFocusListener();

   /** the listener that listens to key press events */
   protected final WidgetKeyListener keyListener = new WidgetKeyListener();

   /**
    * synchronize the ui inputs to the model and return true after successful sync
    * @return <code>true</code> if synch was successful, otherwise <code>false</code>
    */
   protected abstract boolean synchWidgetsToModel(final Widget trigger);

   /**
    * synchronize properties to the widgets.
    */
   protected abstract void synchModelToWidgets();

   /**
    * prepare widgets when null is notified.
    */
   protected abstract void synchNullToWidgets();

   /**
    * returns whether the propertiesTO.object (=warrants the source object from the selection ) is the correct object
    * to save to
    * @return whether the propertiesTO.object (=warrants the source object from the selection ) is the correct object
    * to save to
    */
   protected abstract boolean isCorrectObjectToSave();

   /**
    * persist single value change.
    */
   protected abstract void saveChange();

   /**
    * handle changes of properties: first synchronize the ui input to the model and then trigger the registered command
    * for saving the change to the server. If the method synchWidgetsToModel returns false, no server call is fired.
    */
   protected void handlePropertyChanged(final Widget trigger) {
      // properties was changed by the user in UI
      if (isCorrectObjectToSave()) {
         // Nothing is saved unless the target object is right and synchWidgetsToModel reports a
         // change.
         final boolean changed = synchWidgetsToModel(trigger);
         if (changed) {
            saveChange();
         }
      }
   }

   /**
    * refresh the display and the enabling of widgets for the given tab.
    */
   public void refresh() {
      // Enabling is computed after the widgets are synced, so it reflects the freshly loaded
      // state.
      refreshWidgets();
      enableDisableControls(isReadOnly());
   }

   /**
    * adapter to handlePropertyChanged() when selection in widgets has changed
    */
   protected class WidgetSelectionListener extends SelectionAdapter {
      @Override
      public void widgetSelected(final SelectionEvent e) {
         // apply to elements
         if (e.widget instanceof Button) {
            // for radio buttons, only update on switch on
            final Button b = (Button) e.widget;
            // A radio switch fires on both the deselected and the selected button; only the newly
            // selected one saves, so one switch saves once.
            if ((b.getStyle() & SWT.RADIO) != 0) {
               if (b.getSelection()) {
                  handlePropertyChanged(b);
               }
            }
            // other buttons always update
            else {
               handlePropertyChanged(b);
            }
         }
      }
   }

   /**
    * adapter to handlePropertyChanged() when focus state of widgets has changed
    */
   protected class WidgetFocusListener implements FocusListener {

      /**
       * Reentrancy guard: focus events raised while a change is being handled are dropped, and
       * finally reopens the guard even when handling throws.
       */
      private boolean focusUnknown = true; // potential risk for multithreading

      @Override
      public void focusGained(final FocusEvent e) {
         // Buttons save when they gain focus, other controls when they lose it.
         if (focusUnknown && (e.widget instanceof Button)) {
            focusUnknown = false;
            try {
               handlePropertyChanged(e.widget);
            } finally {
               focusUnknown = true;
            }
         }
      }

      @Override
      public void focusLost(final FocusEvent e) {
         if (focusUnknown && !(e.widget instanceof Button)) {
            focusUnknown = false;
            try {
               handlePropertyChanged(e.widget);
            } finally {
               focusUnknown = true;
            }
         }
      }

   }

   /**
    * adapter to handle escape key on widgets.
    */
   protected class WidgetKeyListener implements KeyListener {
      @Override
      public void keyPressed(final KeyEvent e) {
         // do nothing.
      }

      @Override
      public void keyReleased(final KeyEvent e) {
         // revert changes and set old value to tab (ESCAPE)
         if (e.character == SWT.ESC) {
            // Escape discards unsaved input by reloading the widgets from the model.
            refresh();
         }
      }
   }


   /**
    * let heirs define edibility of views
    */
   protected abstract void enableDisableControls(boolean readOnly);

   /**
    * let heirs define to be able to use the isReadOnly method
    */
   protected abstract boolean isReadOnly();

   /**
    * adds a widget to the controls that are tracked for changes
    * 
    * @param w widget that needs to be tracked for changes
    */
   protected void addWidget(final Control w) {
      // Only recorded here; listeners are attached at the next addListenersToWidgets. Duplicates
      // are not checked.
      controls.add(w);
   }

   /**
    * remove a widget from the controls that are tracked for changes
    * 
    * @param w widget that does need to be tracked for changes
    */
   protected void removeWidget(final Control w) {
      // Removes only the first occurrence; listeners are detached at once.
      controls.remove(w);

      if (w instanceof Button) {
         ((Button) w).removeSelectionListener(selListener);
      } else if (w instanceof RichTextBoxComposite) {
         ((RichTextBoxComposite) w).removeRichTextEditorFocusListener(focListener);
      } else {
         w.removeFocusListener(focListener);
         w.removeKeyListener(keyListener);
      }
   }

   /**
    * remove the widget listeners so that we dont get into a loop when setting values triggers listening
    */
   protected void removeListenersFromWidgets() {
      // The type dispatch must stay in step with addListenersToWidgets, or listeners are left
      // attached.
      for (final Control w : controls) {
         if (w instanceof Button) {
            ((Button) w).removeSelectionListener(selListener);
         } else if (w instanceof RichTextBoxComposite) {
            ((RichTextBoxComposite) w).removeRichTextEditorFocusListener(focListener);
         } else {
            w.removeFocusListener(focListener);
            w.removeKeyListener(keyListener);
         }
      }
   }

   /**
    * add the widget listeners again after the values have been set
    */
   protected void addListenersToWidgets() {
      for (final Control w : controls) {
         if (w instanceof Button) {
            ((Button) w).addSelectionListener(selListener);
         } else if (w instanceof RichTextBoxComposite) {
            ((RichTextBoxComposite) w).addRichTextEditorFocusListener(focListener);
         } else {
            w.addFocusListener(focListener);
            w.addKeyListener(keyListener);
         }
      }
   }

   /**
    * retrieves the properties
    * @return the properties transport objects
    */
   protected abstract T createPropertiesTO();

   /**
    * refreshes widgets without sending notifications for the changes therin
    */
   protected void refreshWidgets() {
      // Listeners are off while values are set, so programmatic changes do not call
      // handlePropertyChanged; if a sync throws they stay off.
      removeListenersFromWidgets();
      // Called on every refresh; a null result shows empty widgets.
      if (createPropertiesTO() != null) {
         synchModelToWidgets();
      } else {
         synchNullToWidgets();
      }
      addListenersToWidgets();
   }
}
