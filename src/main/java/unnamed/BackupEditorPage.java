/*
 * Builds the backup editor screen in the grid inherited from ContentSection: a stack of the
 * category overview and the category editor, a divider, and a stack of two action bars. The
 * constructor runs four steps in a fixed order. It binds texts, adds style classes and places
 * nodes, then hands the controls to a BackupEditorBinder registered with the shared
 * AppContext.instance. The page keeps no state of its own. The backup button label follows the
 * running property of AppContext.instance.backup(), and reset() clears the context's
 * backupEditor() object.
 */
package unnamed;

import javafx.beans.binding.Bindings;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.StackPane;

/**
 * Backup editor page.
 * <p>
 * Stacks a category overview and a category editor, each with its own
 * action bar; the registered binder controls which of them is shown.
 */
public class BackupEditorPage extends ContentSection {

    private final Label titleLabel = new Label();
    private final Label categoriesTitleLabel = new Label();
    private final Label subtitleLabel = new Label();
    private final Label instructionLabel = new Label();
    private final SearchField searchField = new SearchField();
    private final CategoriesList categoriesList = new CategoriesList(AppContext.instance);
    private final SelectedList selectedList = new SelectedList();
    private final Divider divider = new Divider();
    private final Button discardButton = new Button();
    private final Button checkStorageButton = new Button();
    private final Button saveButton = new Button();
    private final Button backupButton = new Button();
    private final Button pauseButton = new Button();
    private final Button cancelButton = new Button();
    private final Button saveEditButton = new Button();
    private final GridPane categoriesEditorGrid = new GridPane();
    private final GridPane categoriesViewGrid = new GridPane();
    /**
     * StackPane paints later children above earlier ones, so while both grids are visible the
     * overview grid covers the editor grid.
     */
    private final StackPane categoriesViewStack = new StackPane(categoriesEditorGrid, categoriesViewGrid);
    private final GridPane actionsGrid = new GridPane();
    private final GridPane editActionsGrid = new GridPane();
    /**
     * Same ordering as the category stack: actionsGrid is added last and covers editActionsGrid
     * when both are visible, so the top layer of each stack is the overview side.
     */
    private final StackPane editActionsStack = new StackPane(editActionsGrid, actionsGrid);
    /**
     * Bound in bindTexts to a computed label, so setting it directly would throw until it is
     * unbound.
     */
    private final StringProperty backupLabelProperty = new SimpleStringProperty();

    public BackupEditorPage() {
        super(TextKeys.BACKUP_EDITOR_TITLE.binding(), 0);

        bindTexts();
        styleNodes();
        layoutGrids();
        // register runs last, so the binder receives nodes that already have their texts, style
        // classes and grid positions.
        register();
    }

    private void bindTexts() {
        titleLabel.textProperty().bind(TextKeys.BACKUP_EDITOR_TITLE.binding());
        subtitleLabel.textProperty().bind(TextKeys.BACKUP_EDITOR_SUBTITLE.binding());
        // Binding to a new property that nothing else references fixes the text, and because the
        // text property is bound, a later setText on this label throws instead of changing it.
        categoriesTitleLabel.textProperty().bind(new SimpleStringProperty("Selected Categories"));
        instructionLabel.textProperty().bind(new SimpleStringProperty("Manually select the files from the categories you would like to add or remove from your backup set."));
        discardButton.textProperty().bind(new SimpleStringProperty("Discard Changes"));
        checkStorageButton.textProperty().bind(new SimpleStringProperty("Check Storage"));
        saveButton.textProperty().bind(new SimpleStringProperty("Save"));
        // The binding names runningProperty as its dependency, so it recomputes whenever that flag
        // changes: true gives "Resume", false gives "Backup Now".
        backupLabelProperty.bind(Bindings.createStringBinding(() -> AppContext.instance.backup().runningProperty().get() ? "Resume" : "Backup Now", AppContext.instance.backup().runningProperty()));
        backupButton.textProperty().bind(backupLabelProperty);
        pauseButton.textProperty().bind(new SimpleStringProperty("Pause Backup"));
        cancelButton.textProperty().bind(new SimpleStringProperty("Cancel"));
        saveEditButton.textProperty().bind(new SimpleStringProperty("Save"));
    }

    private void styleNodes() {
        // contentGrid() is the grid inherited from ContentSection; it gets styleGrid but not the
        // per-cell classes that the four inner grids receive below.
        StyleUtil.styleGrid(contentGrid().getStyleClass());

        StyleUtil.styleGrid(categoriesViewGrid.getStyleClass());
        StyleUtil.styleGrid(categoriesEditorGrid.getStyleClass());
        StyleUtil.styleGrid(actionsGrid.getStyleClass());
        StyleUtil.styleGrid(editActionsGrid.getStyleClass());

        StyleUtil.styleGridCells(categoriesViewGrid.getStyleClass());
        StyleUtil.styleGridCells(categoriesEditorGrid.getStyleClass());
        StyleUtil.styleGridCells(actionsGrid.getStyleClass());
        StyleUtil.styleGridCells(editActionsGrid.getStyleClass());

        StyleUtil.styleTitle(titleLabel.getStyleClass());
        StyleUtil.styleSubtitle(subtitleLabel.getStyleClass());
        StyleUtil.styleTitle(categoriesTitleLabel.getStyleClass());
        StyleUtil.styleSubtitle(instructionLabel.getStyleClass());
        StyleUtil.styleButton(discardButton.getStyleClass(), "gray-background-control", true);
        StyleUtil.styleButton(checkStorageButton.getStyleClass(), "gray-background-control", true);
        StyleUtil.styleButton(saveButton.getStyleClass(), "gray-background-control", true);
        StyleUtil.styleButton(backupButton.getStyleClass(), "green-background-control", true);
        StyleUtil.styleButton(pauseButton.getStyleClass(), "green-background-control", true);
        StyleUtil.styleButton(cancelButton.getStyleClass(), "gray-background-control", true);
        StyleUtil.styleButton(saveEditButton.getStyleClass(), "green-background-control", true);

        // The text key doubles as the node id, so a stylesheet rule or a lookup on "#" plus the
        // key finds this label.
        titleLabel.setId(TextKeys.BACKUP_EDITOR_TITLE.getKey());
        subtitleLabel.setId(TextKeys.BACKUP_EDITOR_SUBTITLE.getKey());

        // Added to the field's style class list alongside any classes it already carries.
        searchField.getStyleClass().add("search-logs-field");
    }

    private void layoutGrids() {
        categoriesViewGrid.add(titleLabel, 0, 0);
        categoriesViewGrid.add(subtitleLabel, 0, 1);
        categoriesViewGrid.add(categoriesList, 0, 2);
        categoriesViewGrid.getColumnConstraints().add(GridConstraintsFactory.growColumn());
        // Row constraints apply by index: rows 0 and 1, title and subtitle, get rowFill, and row
        // 2, the category list, gets rowGrow.
        categoriesViewGrid.getRowConstraints().addAll(GridConstraintsFactory.rowFill(), GridConstraintsFactory.rowFill(), GridConstraintsFactory.rowGrow());
        GridPane categoriesEditorTitleGridPane = new GridPane();
        categoriesEditorTitleGridPane.add(categoriesTitleLabel, 0, 0);
        // The search field goes to column 2, leaving column 1 empty; the three constraints below
        // map labelColumn, growColumn and buttonColumn onto columns 0, 1 and 2.
        categoriesEditorTitleGridPane.add(searchField, 2, 0);
        categoriesEditorTitleGridPane.getColumnConstraints().addAll(GridConstraintsFactory.labelColumn(), GridConstraintsFactory.growColumn(), GridConstraintsFactory.buttonColumn());
        categoriesEditorGrid.add(categoriesEditorTitleGridPane, 0, 0);
        categoriesEditorGrid.add(instructionLabel, 0, 1);
        categoriesEditorGrid.add(selectedList, 0, 2);
        categoriesEditorGrid.getColumnConstraints().add(GridConstraintsFactory.growColumn());
        categoriesEditorGrid.getRowConstraints().addAll(GridConstraintsFactory.rowFill(), GridConstraintsFactory.rowFill(), GridConstraintsFactory.rowGrow());
        actionsGrid.add(discardButton, 1, 0);
        actionsGrid.add(checkStorageButton, 2, 0);
        actionsGrid.add(saveButton, 3, 0);
        // Backup and pause share column 4 inside one StackPane; pause is added second and so is
        // painted over backup when both are visible.
        actionsGrid.add(new StackPane(backupButton, pauseButton), 4, 0);
        actionsGrid.getRowConstraints().add(GridConstraintsFactory.rowButton());
        // Five constraints for columns 0 to 4: column 0 holds no node and takes growColumn, and
        // the four button columns take buttonColumn.
        actionsGrid.getColumnConstraints().addAll(GridConstraintsFactory.growColumn(), GridConstraintsFactory.buttonColumn(), GridConstraintsFactory.buttonColumn(), GridConstraintsFactory.buttonColumn(), GridConstraintsFactory.buttonColumn());
        editActionsGrid.add(cancelButton, 1, 0);
        editActionsGrid.add(saveEditButton, 2, 0);
        editActionsGrid.getRowConstraints().add(GridConstraintsFactory.rowButton());
        // Three constraints for columns 0 to 2, the same pattern as the main bar but with two
        // buttons.
        editActionsGrid.getColumnConstraints().addAll(GridConstraintsFactory.growColumn(), GridConstraintsFactory.buttonColumn(), GridConstraintsFactory.buttonColumn());

        contentGrid().add(categoriesViewStack, 0, 0);
        contentGrid().add(divider, 0, 1);
        contentGrid().add(editActionsStack, 0, 2);
        contentGrid().getColumnConstraints().add(GridConstraintsFactory.growColumn());
        // Row 0 holds the stacked views under rowGrow; the divider in row 1 and the stacked action
        // bars in row 2 take rowFill.
        contentGrid().getRowConstraints().addAll(GridConstraintsFactory.rowGrow(), GridConstraintsFactory.rowFill(), GridConstraintsFactory.rowFill());
    }

    private void register() {
        // Seven of the fifteen arguments are Buttons and four are GridPanes, so swapping two of
        // the same type still compiles; the order has to follow the binder's constructor
        // parameters.
        AppContext.instance.register(
            new BackupEditorBinder(
                actionsGrid,
                editActionsGrid,
                categoriesViewGrid,
                categoriesEditorGrid,
                categoriesList,
                selectedList,
                divider,
                discardButton,
                checkStorageButton,
                saveButton,
                backupButton,
                pauseButton,
                cancelButton,
                saveEditButton,
                searchField
            )
        );
    }

    /**
     * Delegates to AppContext.instance.backupEditor().clear(); no field of this page is modified
     * here.
     */
    public void reset() {
        AppContext.instance.backupEditor().clear();
    }

}
