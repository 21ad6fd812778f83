/*
 * Lists the operations of a class or interface and allows the list to be changed. New operations
 * are created through the wizard with the id below, which requires the PROPERTIES_OTHER functional
 * right. Everything else comes from the base class.
 */
package de.vw.exam.example.sections;

import de.vw.exam.client.common.properties.pages.AbstractOperationListPropertySection;
import de.vw.exam.shared.ws1.types.FunctionalRight;

/**
 * The operations of a class or interface.
 */
public class OperationListSection extends AbstractOperationListPropertySection {

    @Override
    protected String getMemebersSectionTitle() {
        return "Operations";
    }

    @Override
    protected String getNewWizardId() {
        return "de.vw.exam.example.newOperation";
    }

    @Override
    protected FunctionalRight requiredFunctionalRight() {
        return FunctionalRight.PROPERTIES_OTHER;
    }

    @Override
    protected String getFormTitle() {
        return "Operations";
    }

    @Override
    public boolean isListChangeable() {
        return true;
    }
}
