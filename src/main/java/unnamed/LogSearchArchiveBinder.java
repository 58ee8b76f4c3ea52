package unnamed;

import javafx.scene.control.Button;

/**
 * Joins the log archive page to the archived log, with the log search page's three buttons.
 */
public class LogSearchArchiveBinder extends LogSearchBinder {
    public LogSearchArchiveBinder(SearchField searchField, LogList logList, Button clearButton, Button refreshButton, Button searchButton) {
        super(searchField, logList, clearButton, refreshButton, searchButton);
    }
}
