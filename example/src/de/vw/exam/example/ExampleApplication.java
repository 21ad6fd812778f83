/*
 * Entry point of the example client, which prepares the client's services and then runs the
 * workbench until its window closes. The server connection and the adapters are set up before any
 * UI exists, so views and property sections can use both as soon as they open. The workbench's
 * return code is mapped onto the application's restart or normal exit code, and stop closes a
 * running workbench from outside.
 */
package de.vw.exam.example;

import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.stubs.server.StandInServer;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;

/**
 * The example application: connects the model server stand-in, registers the adapters the client hands in and
 * runs the workbench in the modeler perspective.
 */
public class ExampleApplication implements IApplication {

    @Override
    public Object start(IApplicationContext context) {
        // Uses ModelerAdvisor, so the first window opens in the modeler perspective.
        return run(new ModelerAdvisor());
    }

    @Override
    public void stop() {
        // Does nothing when no workbench is running, for example after it has already closed.
        if (PlatformUI.isWorkbenchRunning()) {
            final IWorkbench workbench = PlatformUI.getWorkbench();
            // Closing must run on the display thread, and syncExec blocks stop until the close has
            // been carried out there.
            workbench.getDisplay().syncExec(new Runnable() {

                @Override
                public void run() {
                    workbench.close();
                }
            });
        }
    }

    /**
     * Connects the stand-in server, registers the adapters and runs the workbench until it closes.
     *
     * @return the application's exit code
     */
    public static Object run(WorkbenchAdvisor advisor) {
        // Connects the server repository to a new StandInServer before the UI starts, because the
        // sections and wizards reach the server through ExamServerRepo.INSTANCE.
        ExamServerRepo.INSTANCE.connect(new StandInServer());
        // Registered before the workbench is created so the first tree labels and property filters
        // already find their adapters.
        ExampleAdapters.register();
        Display display = PlatformUI.createDisplay();
        try {
            // A restart request from the workbench becomes EXIT_RESTART; every other return code
            // becomes EXIT_OK.
            return PlatformUI.createAndRunWorkbench(display, advisor) == PlatformUI.RETURN_RESTART
                    ? EXIT_RESTART : EXIT_OK;
        } finally {
            // Runs on normal return and on exceptions alike, so the display never outlives the
            // workbench.
            display.dispose();
        }
    }

    /**
     * Opens the workbench window in the modeler perspective.
     */
    public static class ModelerAdvisor extends WorkbenchAdvisor {

        @Override
        public String getInitialWindowPerspectiveId() {
            // Opens the layout that ModelerPerspective builds.
            return ModelerPerspective.ID;
        }
    }
}
