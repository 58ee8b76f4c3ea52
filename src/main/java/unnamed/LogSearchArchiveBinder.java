package unnamed;

import javafx.scene.control.Button;

/**
 * Joins the log archive page to the archived log: Search (first), Clear (second) and Refresh (third).
 */
public class LogSearchArchiveBinder {
    private final SearchField searchField;
    private final LogList logList;

    public LogSearchArchiveBinder(SearchField searchField, LogList logList, Button secondButton, Button thirdButton, Button firstButton) {
        this.searchField = searchField;
        this.logList = logList;
        firstButton.setOnAction(event -> logList.show(searchField.getText()));
        secondButton.setOnAction(event -> clear());
        thirdButton.setOnAction(event -> logList.show(searchField.getText()));
    }

    /**
     * Empties the search field and shows the whole log, read again.
     */
    public void clear() {
        searchField.clear();
        logList.show("");
    }
}
