/*
 * Builds the archived log search screen in the inherited content grid: a title row with a search
 * field, a hint line, the log list and a right-hand bar of clear, refresh and search buttons. The
 * constructor binds texts, styles nodes and lays out grids. It then hands the search field, the
 * list and the three buttons to a LogSearchArchiveBinder registered with AppContext.instance.
 * Button texts come from TextKeys bindings, and reset() clears the context's logSearchArchive()
 * object.
 */
package unnamed;

import javafx.beans.property.SimpleStringProperty;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;

/**
 * Log search archive page.
 * <p>
 * Shows a title with a search field, a hint, the log list and a row of
 * three action buttons.
 */
public class LogSearchArchivePage extends ContentSection {

    private final Label titleLabel = new Label();
    private final SearchField searchField = new SearchField();
    private final Label hintLabel = new Label();
    /**
     * Built with false, where the log search page builds its list with true.
     */
    private final LogList logList = new LogList(false);
    private final Button clearButton = new Button();
    private final Button refreshButton = new Button();
    private final Button searchButton = new Button();

    /**
     * Initialize the page by binding texts, styling nodes, and laying out grids.
     */
    public LogSearchArchivePage() {
        super(TextKeys.LOG_ARCHIVE_TITLE.binding(), 1);

        bindTexts();
        styleNodes();
        layoutGrids();
        register();
    }

    /**
     * Bind the texts of labels and buttons.
     */
    private void bindTexts() {
        titleLabel.textProperty().bind(TextKeys.LOG_ARCHIVE_TITLE.binding());
        // The FIRST key labels the search button, which the layout places rightmost in column 3;
        // SECOND and THIRD go to clear and refresh.
        searchButton.textProperty().bind(TextKeys.LOG_SEARCH_FIRST.binding());
        clearButton.textProperty().bind(TextKeys.LOG_SEARCH_SECOND.binding());
        refreshButton.textProperty().bind(TextKeys.LOG_SEARCH_THIRD.binding());
        hintLabel.textProperty().bind(new SimpleStringProperty("Hover over a Result Icon for more details on that log entry."));
    }

    /**
     * Apply style classes to all child nodes.
     */
    private void styleNodes() {
        StyleUtil.styleGrid(contentGrid().getStyleClass());

        StyleUtil.styleTitle(titleLabel.getStyleClass());
        StyleUtil.styleHint(hintLabel.getStyleClass());
        StyleUtil.styleButton(searchButton.getStyleClass(), "gray-background-control", true);
        StyleUtil.styleButton(clearButton.getStyleClass(), "gray-background-control", true);
        StyleUtil.styleButton(refreshButton.getStyleClass(), "gray-background-control", true);

        titleLabel.setId(TextKeys.LOG_ARCHIVE_TITLE.getKey());
        // Each button also gets its text key as a style class, so a stylesheet can target a single
        // button by its key.
        searchButton.getStyleClass().add(TextKeys.LOG_SEARCH_FIRST.getKey());

        searchField.getStyleClass().add("search-logs-field");

        clearButton.getStyleClass().add(TextKeys.LOG_SEARCH_SECOND.getKey());
        refreshButton.getStyleClass().add(TextKeys.LOG_SEARCH_THIRD.getKey());
    }

    private void layoutGrids() {
        GridPane titleGridPane = new GridPane();
        titleGridPane.add(titleLabel, 0, 0);
        titleGridPane.add(searchField, 2, 0);
        // Column constraints by index: labelColumn for the title, growColumn for the empty column
        // 1 and buttonColumn for the search field in column 2.
        titleGridPane.getColumnConstraints().addAll(GridConstraintsFactory.labelColumn(), GridConstraintsFactory.growColumn(), GridConstraintsFactory.buttonColumn());

        GridPane actionsGridPane = new GridPane();
        // The two local grids are not kept in fields, and only actionsGridPane receives styleGrid.
        StyleUtil.styleGrid(actionsGridPane.getStyleClass());
        // Buttons sit in columns 1 to 3 as clear, refresh, search. The empty growing column 0
        // right-aligns them.
        actionsGridPane.add(clearButton, 1, 0);
        actionsGridPane.add(refreshButton, 2, 0);
        actionsGridPane.add(searchButton, 3, 0);
        actionsGridPane.getColumnConstraints().addAll(GridConstraintsFactory.growColumn(), GridConstraintsFactory.buttonColumn(), GridConstraintsFactory.buttonColumn(), GridConstraintsFactory.buttonColumn());

        contentGrid().add(titleGridPane, 0, 0);
        contentGrid().add(hintLabel, 0, 1);
        contentGrid().add(logList, 0, 2);
        contentGrid().add(actionsGridPane, 0, 3);
        // Four row constraints map onto the title row, hint, log list and action bar: the list row
        // gets rowFill and the action bar rowButton.
        contentGrid().getRowConstraints().addAll(GridConstraintsFactory.rowFill(), GridConstraintsFactory.rowFill(), GridConstraintsFactory.rowFill(), GridConstraintsFactory.rowButton());
        contentGrid().getColumnConstraints().addAll(GridConstraintsFactory.growColumn());
    }

    private void register() {
        // The buttons are passed as clear, refresh, search, matching their columns; all three are
        // Buttons, so a swap would still compile.
        AppContext.instance.register(
            new LogSearchArchiveBinder(
                searchField,
                logList,
                clearButton,
                refreshButton,
                searchButton
            )
        );
    }

    /**
     * Reset the state of the archived log search.
     */
    public void reset() {
        AppContext.instance.logSearchArchive().clear();
    }
}
