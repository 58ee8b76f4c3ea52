/*
 * Holds the start-up time, set when the class loads and reset by init, for measuring how long
 * start-up took.
 */
package unnamed;

/**
 * Records when start-up began.
 */
public final class StartupHelper {
    /**
     * Volatile so a reset by init is seen by readers on other threads.
     */
    private static volatile long startTime = System.currentTimeMillis();

    private StartupHelper() {
    }

    public static void init() {
        startTime = System.currentTimeMillis();
    }

    public static long getStartTime() {
        return startTime;
    }
}
