/*
 * Builds the restore summary screen from a title grid, a subtitle, the summary tree, a divider and
 * an action grid stacked in rows of the inherited content grid. The constructor binds TextKeys
 * texts, styles nodes and lays out grids. It then registers a RestoreSummaryBinder with
 * AppContext.instance, which receives the chooser, the tree, the divider and the three buttons but
 * no labels. reset() clears the context's restoreSummary() object.
 */
package unnamed;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;

/**
 * Restore summary page.
 * <p>
 * Shows a title with a device chooser, a subtitle, the restore summary tree,
 * a divider and a row of three action buttons.
 */
public class RestoreSummaryPage extends ContentSection {

    private final Label titleLabel = new Label();
    private final DeviceChooser deviceChooser = new DeviceChooser();
    private final Label subtitleLabel = new Label();
    private final RestoreSummaryTree restoreTree = new RestoreSummaryTree();
    private final RestoreDivider restoreDivider = new RestoreDivider();
    private final GridPane titleGrid = new GridPane();
    private final GridPane actionsGrid = new GridPane();
    private final Button backButton = new Button();
    private final Button clearButton = new Button();
    private final Button openFolderButton = new Button();

    /**
     * Initialize the page by binding texts, styling nodes, and laying out grids.
     */
    public RestoreSummaryPage() {
        super(TextKeys.RESTORE_SUMMARY_TITLE.binding(), 1);

        bindTexts();
        styleNodes();
        layoutGrids();
        register();
    }

    private void bindTexts() {
        titleLabel.textProperty().bind(TextKeys.RESTORE_SUMMARY_TITLE.binding());
        subtitleLabel.textProperty().bind(TextKeys.RESTORE_SUMMARY_SUBTITLE.binding());
        backButton.textProperty().bind(TextKeys.RESTORE_SUMMARY_FIRST.binding());
        // Button texts come from keys numbered in layout order: FIRST for back in column 1, SECOND
        // for clear in column 2, THIRD for open folder in column 3.
        clearButton.textProperty().bind(TextKeys.RESTORE_SUMMARY_SECOND.binding());
        openFolderButton.textProperty().bind(TextKeys.RESTORE_SUMMARY_THIRD.binding());
    }

    /**
     * Apply style classes to all child nodes.
     */
    private void styleNodes() {
        // Unlike the other pages, the content grid receives styleRoot here rather than styleGrid.
        StyleUtil.styleRoot(contentGrid().getStyleClass());

        StyleUtil.styleGrid(titleGrid.getStyleClass());
        StyleUtil.styleGrid(actionsGrid.getStyleClass());

        StyleUtil.styleTitle(titleLabel.getStyleClass());
        StyleUtil.styleSubtitle(subtitleLabel.getStyleClass());
        StyleUtil.styleButton(backButton.getStyleClass(), "gray-background-control", true);
        StyleUtil.styleButton(clearButton.getStyleClass(), "gray-background-control", true);
        // Only the open folder button gets the green style; the other two are gray.
        StyleUtil.styleButton(openFolderButton.getStyleClass(), "green-background-control", true);

        titleLabel.setId(TextKeys.RESTORE_SUMMARY_TITLE.getKey());
        subtitleLabel.setId(TextKeys.RESTORE_SUMMARY_SUBTITLE.getKey());

        // The text keys also become style classes on the buttons, so CSS can address each button
        // by its key.
        backButton.getStyleClass().add(TextKeys.RESTORE_SUMMARY_FIRST.getKey());
        clearButton.getStyleClass().add(TextKeys.RESTORE_SUMMARY_SECOND.getKey());
        openFolderButton.getStyleClass().add(TextKeys.RESTORE_SUMMARY_THIRD.getKey());
    }

    /**
     * Arrange child components within the grid layout.
     */
    private void layoutGrids() {
        titleGrid.add(titleLabel, 0, 0);
        titleGrid.add(deviceChooser, 2, 0);
        // Constraints by index: labelColumn for the title, growColumn for the empty column 1, and
        // labelColumn for the chooser in column 2.
        titleGrid.getColumnConstraints().addAll(GridConstraintsFactory.labelColumn(), GridConstraintsFactory.growColumn(), GridConstraintsFactory.labelColumn());

        actionsGrid.add(backButton, 1, 0);
        actionsGrid.add(clearButton, 2, 0);
        actionsGrid.add(openFolderButton, 3, 0);
        // The buttons take labelColumn constraints here, not buttonColumn, while column 0 is empty
        // under growColumn.
        actionsGrid.getColumnConstraints().addAll(GridConstraintsFactory.growColumn(), GridConstraintsFactory.labelColumn(), GridConstraintsFactory.labelColumn(), GridConstraintsFactory.labelColumn());

        contentGrid().add(titleGrid, 0, 0);
        contentGrid().add(subtitleLabel, 0, 1);
        contentGrid().add(restoreTree, 0, 2);
        contentGrid().add(restoreDivider, 0, 3);
        contentGrid().add(actionsGrid, 0, 4);
        contentGrid().getColumnConstraints().add(GridConstraintsFactory.growColumn());
        // Five row constraints for the five rows; only row 2, the summary tree, takes rowGrow.
        contentGrid().getRowConstraints().addAll(GridConstraintsFactory.rowFill(), GridConstraintsFactory.rowFill(), GridConstraintsFactory.rowGrow(), GridConstraintsFactory.rowFill(), GridConstraintsFactory.rowFill());
    }

    /**
     * The chooser, tree and divider come first, and the three same-typed buttons follow; swapping
     * those buttons compiles, so the order must stay in step with the binder's constructor.
     */
    private void register() {
        // The binder takes the buttons as back, clear, open folder, the layout left to right.
        AppContext.instance.register(
            new RestoreSummaryBinder(
                deviceChooser,
                restoreTree,
                restoreDivider,
                backButton,
                clearButton,
                openFolderButton
            )
        );
    }

    /**
     * Delegates to AppContext.instance.restoreSummary().clear(); no node here changes directly.
     */
    public void reset() {
        AppContext.instance.restoreSummary().clear();
    }

}
