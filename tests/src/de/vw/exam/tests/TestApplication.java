/*
 * Runs the tests from inside the workbench's own lifecycle. postStartup queues the whole run on
 * the UI thread, stores its summary in a volatile field, and then queues the workbench close. Once
 * the close has happened, ExampleApplication.run returns and start can read the summary. A null
 * summary means the run never took place, and start reports it as a failure.
 */
package de.vw.exam.tests;

import de.vw.exam.example.ExampleApplication;

import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.engine.JupiterTestEngine;
import org.junit.platform.engine.discovery.ClassSelector;
import org.junit.platform.engine.discovery.DiscoverySelectors;
import org.junit.platform.launcher.core.LauncherConfig;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;
import org.junit.platform.launcher.core.LauncherFactory;
import org.junit.platform.launcher.listeners.SummaryGeneratingListener;
import org.junit.platform.launcher.listeners.TestExecutionSummary;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Starts the example's workbench, runs every *Test class of this bundle on the UI thread once the window is open,
 * prints the failures and "N passed, N failed", closes the workbench and exits non-zero on a failure.
 */
public class TestApplication implements IApplication {

    private volatile TestExecutionSummary summary;

    @Override
    public Object start(IApplicationContext context) {
        ExampleApplication.run(new ExampleApplication.ModelerAdvisor() {

            @Override
            public void postStartup() {
                Display display = PlatformUI.getWorkbench().getDisplay();
                // asyncExec delays the run until startup has returned and the event loop is
                // running, so the tests can open dialogs and process events.
                display.asyncExec(() -> {
                    summary = runTests();
                    // The close is queued rather than called directly, so it happens only after
                    // the test runnable has returned.
                    display.asyncExec(PlatformUI.getWorkbench()::close);
                });
            }
        });
        // The summary stays null if the workbench closed before the queued run executed.
        if (summary == null) {
            return Integer.valueOf(1);
        }
        System.out.println(summary.getTestsSucceededCount() + " passed, " + summary.getTotalFailureCount() + " failed");
        return summary.getTotalFailureCount() == 0 ? EXIT_OK : Integer.valueOf(1);
    }

    @Override
    public void stop() {
        // the tests close the workbench
    }

    private TestExecutionSummary runTests() {
        Bundle bundle = FrameworkUtil.getBundle(getClass());
        List<ClassSelector> tests = new ArrayList<>();
        // Searches recursively under the package folder and skips paths containing $, which are
        // nested or anonymous classes. A path such as /de/vw/exam/tests/TagValueTableTest.class
        // loses its leading slash and its 6-character ".class" suffix and becomes the class name
        // de.vw.exam.tests.TagValueTableTest.
        for (URL entry : Collections.list(bundle.findEntries("de/vw/exam/tests", "*Test.class", true))) {
            String path = entry.getPath();
            if (!path.contains("$")) {
                try {
                    tests.add(DiscoverySelectors.selectClass(
                            bundle.loadClass(path.substring(1, path.length() - 6).replace('/', '.'))));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        SummaryGeneratingListener listener = new SummaryGeneratingListener();
        // Auto-registration is off and only the Jupiter engine is added, so exactly one engine
        // runs the selected classes.
        LauncherFactory.create(LauncherConfig.builder().enableTestEngineAutoRegistration(false)
                .addTestEngines(new JupiterTestEngine()).build())
                .execute(LauncherDiscoveryRequestBuilder.request().selectors(tests).build(), listener);
        // At most 30 stack-trace lines are printed per failure.
        listener.getSummary().printFailuresTo(new PrintWriter(System.out, true), 30);
        return listener.getSummary();
    }
}
