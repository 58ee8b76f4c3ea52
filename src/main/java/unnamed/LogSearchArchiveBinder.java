package unnamed;

import javafx.scene.control.Button;

/**
 * Joins the log archive page to the archived log, with the log search page's three buttons.
 */
public class LogSearchArchiveBinder extends LogSearchBinder {
    public LogSearchArchiveBinder(SearchField searchField, LogList logList, Button secondButton, Button thirdButton, Button firstButton) {
        super(searchField, logList, secondButton, thirdButton, firstButton);
    }
}
