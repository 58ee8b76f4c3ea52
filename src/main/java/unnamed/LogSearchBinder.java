package unnamed;

import javafx.scene.control.Button;

/**
 * Joins the log search page to the log.
 */
public class LogSearchBinder {
    public LogSearchBinder(SearchField searchField, LogList logList, Button secondButton, Button thirdButton, Button firstButton) {
    }

    public void clear() {
    }
}
