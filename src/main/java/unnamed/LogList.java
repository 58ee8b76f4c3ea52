package unnamed;

import javafx.scene.control.ListView;

/**
 * The log entries.
 */
public class LogList extends ListView<String> {
    public LogList(boolean current) {
    }
}
