/*
 * Records a start time per label. On stop it removes that time and, only in debug mode, prints the
 * elapsed milliseconds.
 */
package de.vw.exam.client.utilities.util.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.runtime.Platform;

/**
 * Times labelled operations; in debug mode the time of each is printed.
 */
public final class PerformMeasureUtil {

    private static final Map<String, Long> STARTS = new ConcurrentHashMap<>();

    private PerformMeasureUtil() {
    }

    public static void start(String label) {
        // A second start with the same label before stop overwrites the earlier time.
        STARTS.put(label, System.nanoTime());
    }

    public static void stop(String label) {
        Long start = STARTS.remove(label);
        if (start != null && Platform.inDebugMode()) {
            // The integer division truncates, so 2 499 999 ns prints as 2 ms.
            System.out.println(label + ": " + (System.nanoTime() - start) / 1000000 + " ms");
        }
    }
}
