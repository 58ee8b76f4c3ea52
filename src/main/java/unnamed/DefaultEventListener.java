/*
 * Writes every event it receives to the log at info level, using the event's string form.
 */
package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Logs each published event.
 */
public class DefaultEventListener implements EventRegistry.Listener {
    private static final Logger LOGGER = LogManager.getLogger(DefaultEventListener.class);

    @Override
    public void onEvent(Object event) {
        LOGGER.info("Event: {}", event);
    }
}
