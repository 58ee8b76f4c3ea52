/*
 * Handles exceptions that end a thread by logging the thread's name and the error with its stack
 * trace at error level; it neither rethrows nor stops the program.
 */
package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Logs exceptions that end a thread.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final Logger LOGGER = LogManager.getLogger(CrashHandler.class);

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        LOGGER.error("Uncaught exception in thread {}", thread.getName(), error);
    }
}
