package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Logs how long start-up took once the console is ready.
 */
public class StartupNotifier {
    private static final Logger LOGGER = LogManager.getLogger(StartupNotifier.class);

    public void consoleReady() {
        LOGGER.info("Console ready after {} ms", System.currentTimeMillis() - StartupHelper.getStartTime());
    }
}
