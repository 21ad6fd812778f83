package de.vw.exam.tests;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

/**
 * Placeholder: the workbench window is open when the tests run.
 */
class WorkbenchTest {

    @Test
    void windowIsOpen() {
        assertNotNull(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
    }
}
