/*
 * Sleeps without a checked exception. An interrupt ends the sleep early and sets the thread's
 * interrupt flag again, so callers can still see it.
 */
package unnamed;

/**
 * Sleeping without checked exceptions.
 */
public final class ThreadUtil {
    private ThreadUtil() {
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * A fixed 100 ms pause.
     */
    public static void sleepBriefly() {
        sleep(100);
    }
}
