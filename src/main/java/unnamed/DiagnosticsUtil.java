/*
 * Writes one info log line with the heap in use, the heap total, the heap limit and the active
 * thread count.
 */
package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Logs the JVM's memory and thread count.
 */
public final class DiagnosticsUtil {
    private static final Logger LOGGER = LogManager.getLogger(DiagnosticsUtil.class);

    private DiagnosticsUtil() {
    }

    public static void dumpDiagnostics() {
        final Runtime runtime = Runtime.getRuntime();
        // Shifting right by 20 divides by 1,048,576 and drops the remainder, so 1,572,864 bytes is
        // logged as 1 MB.
        LOGGER.info("Memory: used {} MB, total {} MB, max {} MB; threads: {}",
                (runtime.totalMemory() - runtime.freeMemory()) >> 20, runtime.totalMemory() >> 20,
                runtime.maxMemory() >> 20, Thread.activeCount());
    }
}
