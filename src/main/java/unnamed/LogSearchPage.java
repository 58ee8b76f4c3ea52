package unnamed;

import javafx.beans.property.SimpleStringProperty;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;

/**
 * Log search page.
 * <p>
 * Shows a title with a search field, a hint, the log list and a row of
 * three action buttons.
 */
public class LogSearchPage extends ContentSection {

    private final Label titleLabel = new Label();
    private final SearchField searchField = new SearchField();
    private final Label hintLabel = new Label();
    private final LogList logList = new LogList(true);
    private final Button searchButton = new Button();
    private final Button clearButton = new Button();
    private final Button refreshButton = new Button();

    /**
     * Initialize the page by binding texts, styling nodes, and laying out grids.
     */
    public LogSearchPage() {
        super(TextKeys.LOG_SEARCH_TITLE.binding(), 0);

        bindTexts();
        styleNodes();
        layoutGrids();
        register();
    }

    /**
     * Bind the texts of labels and buttons.
     */
    private void bindTexts() {
        titleLabel.textProperty().bind(TextKeys.LOG_SEARCH_TITLE.binding());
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

        titleLabel.setId(TextKeys.LOG_SEARCH_TITLE.getKey());
        // The text keys double as style classes on the buttons, so renaming a key also changes
        // which style rules match.
        searchButton.getStyleClass().add(TextKeys.LOG_SEARCH_FIRST.getKey());

        searchField.getStyleClass().add("search-logs-field");

        clearButton.getStyleClass().add(TextKeys.LOG_SEARCH_SECOND.getKey());
        refreshButton.getStyleClass().add(TextKeys.LOG_SEARCH_THIRD.getKey());

    }

    /**
     * Arrange child components within the grid layout.
     */
    private void layoutGrids() {
        GridPane titleGridPane = new GridPane();
        titleGridPane.add(titleLabel, 0, 0);
        // Column 1 stays empty and grows, pushing the search field to the right.
        titleGridPane.add(searchField, 2, 0);
        titleGridPane.getColumnConstraints().addAll(GridConstraintsFactory.labelColumn(), GridConstraintsFactory.growColumn(), GridConstraintsFactory.buttonColumn());

        GridPane actionsGridPane = new GridPane();
        StyleUtil.styleGrid(actionsGridPane.getStyleClass());
        // Left to right the buttons are clear, refresh, search. Columns start at 1, so the growing
        // column 0 right-aligns them.
        actionsGridPane.add(clearButton, 1, 0);
        actionsGridPane.add(refreshButton, 2, 0);
        actionsGridPane.add(searchButton, 3, 0);
        actionsGridPane.getColumnConstraints().addAll(GridConstraintsFactory.growColumn(), GridConstraintsFactory.buttonColumn(), GridConstraintsFactory.buttonColumn(), GridConstraintsFactory.buttonColumn());

        contentGrid().add(titleGridPane, 0, 0);
        contentGrid().add(hintLabel, 0, 1);
        contentGrid().add(logList, 0, 2);
        contentGrid().add(actionsGridPane, 0, 3);
        // Constraints map by row index: title, hint, log list, actions.
        contentGrid().getRowConstraints().addAll(GridConstraintsFactory.rowFill(), GridConstraintsFactory.rowFill(), GridConstraintsFactory.rowFill(), GridConstraintsFactory.rowButton());
        contentGrid().getColumnConstraints().addAll(GridConstraintsFactory.growColumn());
    }

    private void register() {
        // The binder takes the buttons in layout order (clear, refresh, search), so keep this
        // argument order in line with its constructor.
        AppContext.instance.register(
            new LogSearchBinder(
                searchField,
                logList,
                clearButton,
                refreshButton,
                searchButton
            )
        );
    }

    /**
     * Reset the state of the log search.
     */
    public void reset() {
        AppContext.instance.logSearch().clear();
    }

}
