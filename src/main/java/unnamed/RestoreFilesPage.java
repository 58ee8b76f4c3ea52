/*
 * Builds the restore screen in the inherited content grid. It holds a stack of the selection
 * editor and the restore view (device row, help text, restore tree), a divider, and a stack of two
 * action bars. In each StackPane the restore-side grid is added last, so it lies on top when both
 * layers are visible. The constructor binds fixed texts, adds style classes and places nodes. It
 * then passes the grids, tree, list, chooser, divider, five buttons and search field to a
 * RestoreFilesBinder registered with AppContext.instance. reset() clears the context's
 * restoreFiles() object.
 */
package unnamed;

import javafx.beans.property.SimpleStringProperty;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;

/**
 * Restore files page.
 * <p>
 * Stacks a restore view (device chooser and restore tree) and a selection
 * editor, each with its own action bar; the registered binder controls
 * which of them is shown.
 */
public class RestoreFilesPage extends ContentSection {

    private final Label restoreTitleLabel = new Label();
    private final Label deviceLabel = new Label();
    private final DeviceChooser deviceChooser = new DeviceChooser();
    private final Label restoreHelpLabel = new Label();
    /**
     * Field initialisers run after the super(...) call and before the constructor body, so the
     * tree receives AppContext.instance before bindTexts or layoutGrids run.
     */
    private final RestoreTree restoreTree = new RestoreTree(AppContext.instance);
    private final Label selectionTitleLabel = new Label();
    private final Label selectionHintLabel = new Label();
    private final SearchField searchField = new SearchField();
    private final RestoreSelectionList restoreSelectionList = new RestoreSelectionList();
    private final RestoreDivider restoreDivider = new RestoreDivider();
    private final Button cancelButton = new Button();
    private final Button refreshButton = new Button();
    private final Button restoreButton = new Button();
    private final GridPane deviceGrid = new GridPane();
    private final Button cancelEditButton = new Button();
    private final Button updateButton = new Button();
    private final GridPane selectionEditorGrid = new GridPane();
    private final GridPane restoreViewGrid = new GridPane();
    /**
     * StackPane draws later children on top, so restoreViewGrid covers selectionEditorGrid while
     * both are visible.
     */
    private final StackPane restoreViewStack = new StackPane(selectionEditorGrid, restoreViewGrid);
    private final GridPane restoreActionsGridPane = new GridPane();
    private final GridPane editActionsGridPane = new GridPane();
    /**
     * Same order here: restoreActionsGridPane is last and covers editActionsGridPane, which keeps
     * the top layers of the two stacks on the restore side.
     */
    private final StackPane editActionsStack = new StackPane(editActionsGridPane, restoreActionsGridPane);

    /**
     * Initialize the page by binding texts, styling nodes, and laying out grids.
     */
    public RestoreFilesPage() {
        super(TextKeys.RESTORE_FILES_TITLE.binding(), 0);

        bindTexts();
        styleNodes();
        layoutGrids();
        register();
    }

    private void bindTexts() {
        // Every text in this method is a fixed string bound from a new property rather than a
        // TextKeys binding; because the properties are bound, setText on these nodes would throw.
        restoreTitleLabel.textProperty().bind(new SimpleStringProperty("Restore Files"));
        deviceLabel.textProperty().bind(new SimpleStringProperty("Select Device"));
        // The three parts are concatenated with no newline between them, and each part but the
        // last ends with a space so the sentences stay separated.
        restoreHelpLabel.textProperty().bind(new SimpleStringProperty("To restore a category, first select which device you would like to restore from in the dropdown menu above. " +
                "Select which Backed Up category you would like to restore and press Select. Once your category is selected press the green Restore button. " +
                "This will create a folder on your desktop containing your restored files with the name of your category."));
        selectionTitleLabel.textProperty().bind(new SimpleStringProperty("Update Selection"));
        selectionHintLabel.textProperty().bind(new SimpleStringProperty("Change the selection below to add or remove files from your restore set."));
        cancelButton.textProperty().bind(new SimpleStringProperty("Cancel"));
        refreshButton.textProperty().bind(new SimpleStringProperty("Refresh"));
        restoreButton.textProperty().bind(new SimpleStringProperty("Restore"));
        cancelEditButton.textProperty().bind(new SimpleStringProperty("Cancel"));
        updateButton.textProperty().bind(new SimpleStringProperty("Update"));
    }

    /**
     * Apply style classes to all child nodes.
     */
    private void styleNodes() {
        StyleUtil.styleGrid(contentGrid().getStyleClass());

        // The nested deviceGrid receives styleGrid only; the per-cell classes go to the four grids
        // listed next.
        StyleUtil.styleGrid(deviceGrid.getStyleClass());
        StyleUtil.styleGrid(restoreViewGrid.getStyleClass());
        StyleUtil.styleGrid(restoreActionsGridPane.getStyleClass());
        StyleUtil.styleGrid(editActionsGridPane.getStyleClass());

        StyleUtil.styleGridCells(restoreViewGrid.getStyleClass());
        StyleUtil.styleGridCells(selectionEditorGrid.getStyleClass());
        StyleUtil.styleGridCells(restoreActionsGridPane.getStyleClass());
        StyleUtil.styleGridCells(editActionsGridPane.getStyleClass());

        StyleUtil.styleTitle(restoreTitleLabel.getStyleClass());
        StyleUtil.styleTitle(selectionTitleLabel.getStyleClass());
        StyleUtil.styleHint(deviceLabel.getStyleClass());
        StyleUtil.styleSubtitle(restoreHelpLabel.getStyleClass());
        StyleUtil.styleSubtitle(selectionHintLabel.getStyleClass());

        StyleUtil.styleButton(cancelButton.getStyleClass(), "gray-background-control", true);
        StyleUtil.styleButton(refreshButton.getStyleClass(), "gray-background-control", true);
        StyleUtil.styleButton(restoreButton.getStyleClass(), "green-background-control", true);
        StyleUtil.styleButton(cancelEditButton.getStyleClass(), "gray-background-control", true);
        StyleUtil.styleButton(updateButton.getStyleClass(), "green-background-control", true);

        StyleUtil.styleDeviceChooser(deviceChooser.getStyleClass());
        searchField.getStyleClass().add("search-logs-field");
    }

    /**
     * Arrange child components within the grid layout.
     */
    private void layoutGrids() {
        deviceGrid.add(restoreTitleLabel, 0, 0);
        // The empty Pane occupies column 1, which takes growColumn in the constraints below,
        // between the title in column 0 and the device label and chooser in columns 2 and 3.
        deviceGrid.add(new Pane(), 1, 0);
        deviceGrid.add(deviceLabel, 2, 0);
        deviceGrid.add(deviceChooser, 3, 0);
        deviceGrid.getColumnConstraints().addAll(GridConstraintsFactory.labelColumn(), GridConstraintsFactory.growColumn(), GridConstraintsFactory.labelColumn(), GridConstraintsFactory.labelColumn());

        restoreViewGrid.add(deviceGrid, 0, 0);
        restoreViewGrid.add(restoreHelpLabel, 0, 1);
        restoreViewGrid.add(restoreTree, 0, 2);
        restoreViewGrid.getColumnConstraints().add(GridConstraintsFactory.growColumn());
        // Rows by index: the device row and help text take rowFill, and the restore tree in row 2
        // takes rowGrow.
        restoreViewGrid.getRowConstraints().addAll(GridConstraintsFactory.rowFill(), GridConstraintsFactory.rowFill(), GridConstraintsFactory.rowGrow());

        GridPane selectionEditorTitleGridPane = new GridPane();
        selectionEditorTitleGridPane.add(selectionTitleLabel, 0, 0);
        selectionEditorTitleGridPane.add(searchField, 2, 0);
        // The search field sits in column 2, and column 1 stays empty under growColumn.
        selectionEditorTitleGridPane.getColumnConstraints().addAll(GridConstraintsFactory.labelColumn(), GridConstraintsFactory.growColumn(), GridConstraintsFactory.buttonColumn());

        selectionEditorGrid.add(selectionEditorTitleGridPane, 0, 0);
        selectionEditorGrid.add(selectionHintLabel, 0, 1);
        selectionEditorGrid.add(restoreSelectionList, 0, 2);
        selectionEditorGrid.getColumnConstraints().add(GridConstraintsFactory.growColumn());
        // Same three-row pattern as the restore view, with the selection list in row 2 under
        // rowGrow.
        selectionEditorGrid.getRowConstraints().addAll(GridConstraintsFactory.rowFill(), GridConstraintsFactory.rowFill(), GridConstraintsFactory.rowGrow());

        restoreActionsGridPane.add(cancelButton, 1, 0);
        restoreActionsGridPane.add(refreshButton, 2, 0);
        restoreActionsGridPane.add(restoreButton, 3, 0);
        restoreActionsGridPane.getRowConstraints().add(GridConstraintsFactory.rowButton());
        // Column 0 is empty under growColumn; cancel, refresh and restore take buttonColumn in
        // columns 1 to 3.
        restoreActionsGridPane.getColumnConstraints().addAll(GridConstraintsFactory.growColumn(), GridConstraintsFactory.buttonColumn(), GridConstraintsFactory.buttonColumn(), GridConstraintsFactory.buttonColumn());

        editActionsGridPane.add(cancelEditButton, 1, 0);
        editActionsGridPane.add(updateButton, 2, 0);
        editActionsGridPane.getRowConstraints().add(GridConstraintsFactory.rowButton());
        // Two buttons in columns 1 and 2 after an empty growColumn at 0.
        editActionsGridPane.getColumnConstraints().addAll(GridConstraintsFactory.growColumn(), GridConstraintsFactory.buttonColumn(), GridConstraintsFactory.buttonColumn());

        contentGrid().add(restoreViewStack, 0, 0);
        contentGrid().add(restoreDivider, 0, 1);
        contentGrid().add(editActionsStack, 0, 2);
        contentGrid().getColumnConstraints().add(GridConstraintsFactory.growColumn());
        // Row 0 holds the stacked views under rowGrow; the divider and the stacked action bars
        // take rowFill.
        contentGrid().getRowConstraints().addAll(GridConstraintsFactory.rowGrow(), GridConstraintsFactory.rowFill(), GridConstraintsFactory.rowFill());
    }

    private void register() {
        // Fourteen arguments are matched by position. Five are Buttons and four are GridPanes, so
        // swapping two of one type still compiles; keep this order in line with the binder's
        // constructor.
        AppContext.instance.register(
            new RestoreFilesBinder(
                restoreActionsGridPane,
                editActionsGridPane,
                restoreViewGrid,
                selectionEditorGrid,
                restoreTree,
                restoreSelectionList,
                deviceChooser,
                restoreDivider,
                cancelButton,
                refreshButton,
                restoreButton,
                cancelEditButton,
                updateButton,
                searchField
            )
        );
    }

    /**
     * Delegates to AppContext.instance.restoreFiles().clear(); no node of this page is changed
     * here.
     */
    public void reset() {
        AppContext.instance.restoreFiles().clear();
    }

}
