package unnamed;

import javafx.scene.control.Button;

/**
 * Joins the log search page to the log: Search, Clear and Refresh.
 */
public class LogSearchBinder {
    private final SearchField searchField;
    private final LogList logList;

    public LogSearchBinder(SearchField searchField, LogList logList, Button clearButton, Button refreshButton, Button searchButton) {
        this.searchField = searchField;
        this.logList = logList;
        searchButton.setOnAction(event -> logList.show(searchField.getText()));
        clearButton.setOnAction(event -> clear());
        refreshButton.setOnAction(event -> logList.show(searchField.getText()));
    }

    /**
     * Empties the search field and shows the whole log, read again.
     */
    public void clear() {
        searchField.clear();
        logList.show("");
    }
}
