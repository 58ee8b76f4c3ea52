package unnamed;

import javafx.scene.control.Button;

/**
 * Joins the log archive page to the archived log.
 */
public class LogSearchArchiveBinder {
    public LogSearchArchiveBinder(SearchField searchField, LogList logList, Button secondButton, Button thirdButton, Button firstButton) {
    }

    public void clear() {
    }
}
