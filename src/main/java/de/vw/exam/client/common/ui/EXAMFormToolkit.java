/*
 * Forwards border painting to the FormToolkit set most recently; setFormToolkit must be called
 * before paintBordersFor, which has no toolkit of its own.
 */
package de.vw.exam.client.common.ui;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Gives the client's sections the form toolkit of the page they are shown on: the toolkit last set.
 */
public class EXAMFormToolkit {

    private FormToolkit toolkit;

    public void setFormToolkit(FormToolkit formToolkit) {
        this.toolkit = formToolkit;
    }

    public void paintBordersFor(Composite parent) {
        toolkit.paintBordersFor(parent);
    }
}
