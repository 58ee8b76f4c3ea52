/*
 * Renders every system property as a key=value line, sorted by key, after a heading line.
 */
package unnamed;

import java.util.TreeMap;

/**
 * Lists the system properties, one a line.
 */
public class SystemInfoDump {
    @Override
    public String toString() {
        final StringBuilder text = new StringBuilder("System properties:");
        // Copying into a TreeMap sorts the keys.
        new TreeMap<>(System.getProperties()).forEach((key, value) -> text.append('\n').append(key).append('=').append(value));
        return text.toString();
    }
}
