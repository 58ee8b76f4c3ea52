/*
 * Renders the process environment as "Environment:" followed by one NAME=value line for each
 * variable.
 */
package unnamed;

import java.util.TreeMap;

/**
 * Lists the environment variables, one a line.
 */
public class EnvironmentInfoDump {
    @Override
    public String toString() {
        final StringBuilder text = new StringBuilder("Environment:");
        // Copying into a TreeMap sorts the lines by variable name.
        new TreeMap<>(System.getenv()).forEach((key, value) -> text.append('\n').append(key).append('=').append(value));
        return text.toString();
    }
}
