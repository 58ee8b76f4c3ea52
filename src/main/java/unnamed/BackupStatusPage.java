/*
 * Builds the backup status screen as one column in the inherited content grid: title, subtitle,
 * legend, status list, divider and an action bar. The constructor binds texts, adds style classes
 * and lays out nodes. It then registers a BackupStatusBinder with AppContext.instance, passing it
 * the list, the divider and five buttons but none of the labels. The backup button label tracks
 * the running flag of AppContext.instance.backup(), and reset() clears the context's
 * backupStatus() object.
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
 * Backup status page.
 * <p>
 * Shows the status list with a legend, a divider and a row of action buttons.
 */
public class BackupStatusPage extends ContentSection {

    private final Label titleLabel = new Label();
    private final Label subtitleLabel = new Label();
    private final Label backedUpLegendLabel = new Label();
    private final StatusList statusList = new StatusList(true);
    private final Divider divider = new Divider();
    private final Button discardButton = new Button();
    private final Button checkStorageButton = new Button();
    private final Button saveButton = new Button();
    private final Button backupButton = new Button();
    private final Button pauseButton = new Button();
    private final StringProperty backupLabelProperty = new SimpleStringProperty();
    private final GridPane actionsGrid = new GridPane();

    /**
     * Initialize the page by binding text, styling nodes, and laying out grids.
     */
    public BackupStatusPage() {
        super(TextKeys.BACKUP_STATUS_TITLE.binding(), 1);

        bindTexts();
        styleNodes();
        layoutGrids();
        register();
    }

    /**
     * Bind the texts of labels and buttons.
     */
    private void bindTexts() {
        titleLabel.textProperty().bind(TextKeys.BACKUP_STATUS_TITLE.binding());
        subtitleLabel.textProperty().bind(TextKeys.BACKUP_STATUS_SUBTITLE.binding());
        // The property bound to here is a new one that nothing else holds, so the text stays fixed
        // and a later setText throws unless the label is unbound first.
        backedUpLegendLabel.textProperty().bind(new SimpleStringProperty("Indicates that a file is currently backed up."));
        discardButton.textProperty().bind(new SimpleStringProperty("Discard Changes"));
        checkStorageButton.textProperty().bind(new SimpleStringProperty("Check Storage"));
        saveButton.textProperty().bind(new SimpleStringProperty("Save"));
        // Recomputed whenever runningProperty changes: while it is true the button reads "Resume",
        // otherwise "Backup Now".
        backupLabelProperty.bind(Bindings.createStringBinding(() -> AppContext.instance.backup().runningProperty().get() ? "Resume" : "Backup Now", AppContext.instance.backup().runningProperty()));
        backupButton.textProperty().bind(backupLabelProperty);
        pauseButton.textProperty().bind(new SimpleStringProperty("Pause Backup"));
    }

    /**
     * Apply style classes to the page and all child components.
     */
    private void styleNodes() {
        StyleUtil.styleGrid(contentGrid().getStyleClass());
        StyleUtil.styleGrid(actionsGrid.getStyleClass());

        StyleUtil.styleTitle(titleLabel.getStyleClass());
        StyleUtil.styleSubtitle(subtitleLabel.getStyleClass());
        StyleUtil.styleButton(discardButton.getStyleClass(), "gray-background-control", true);
        StyleUtil.styleButton(checkStorageButton.getStyleClass(), "gray-background-control", true);
        StyleUtil.styleButton(saveButton.getStyleClass(), "gray-background-control", true);
        StyleUtil.styleButton(backupButton.getStyleClass(), "green-background-control", true);
        StyleUtil.styleButton(pauseButton.getStyleClass(), "green-background-control", true);
        StyleUtil.styleLegend(backedUpLegendLabel.getStyleClass());

        // The key string becomes the node id, so CSS or a lookup on "#" plus the key can find the
        // label.
        titleLabel.setId(TextKeys.BACKUP_STATUS_TITLE.getKey());
        subtitleLabel.setId(TextKeys.BACKUP_STATUS_SUBTITLE.getKey());
    }

    /**
     * Arrange child nodes within the grid layout.
     */
    private void layoutGrids() {
        actionsGrid.add(discardButton, 1, 0);
        actionsGrid.add(checkStorageButton, 2, 0);
        actionsGrid.add(saveButton, 3, 0);
        // Backup and pause share column 4 inside a StackPane; pause, added second, is drawn above
        // backup when both are visible.
        actionsGrid.add(new StackPane(backupButton, pauseButton), 4, 0);
        // Column 0 holds no node and takes growColumn; columns 1 to 4 hold the buttons and take
        // buttonColumn.
        actionsGrid.getColumnConstraints().addAll(GridConstraintsFactory.growColumn(), GridConstraintsFactory.buttonColumn(), GridConstraintsFactory.buttonColumn(), GridConstraintsFactory.buttonColumn(), GridConstraintsFactory.buttonColumn());

        contentGrid().add(titleLabel, 0, 0);
        contentGrid().add(subtitleLabel, 0, 1);
        contentGrid().add(backedUpLegendLabel, 0, 2);
        contentGrid().add(statusList, 0, 3);
        contentGrid().add(divider, 0, 4);
        contentGrid().add(actionsGrid, 0, 5);
        contentGrid().getColumnConstraints().add(GridConstraintsFactory.growColumn());
        // Six constraints for the six rows, applied by index: only row 3, the status list, gets
        // rowGrow.
        contentGrid().getRowConstraints().addAll(GridConstraintsFactory.rowFill(), GridConstraintsFactory.rowFill(), GridConstraintsFactory.rowFill(), GridConstraintsFactory.rowGrow(), GridConstraintsFactory.rowFill(), GridConstraintsFactory.rowFill());
    }

    private void register() {
        // Five Buttons follow the list and divider; same-typed arguments can be swapped without a
        // compile error, so this order must match the binder's constructor.
        AppContext.instance.register(
            new BackupStatusBinder(
                statusList,
                divider,
                discardButton,
                checkStorageButton,
                saveButton,
                backupButton,
                pauseButton
            )
        );
    }

    /**
     * Delegates to AppContext.instance.backupStatus().clear(); none of the page's own nodes are
     * touched here.
     */
    public void reset() {
        AppContext.instance.backupStatus().clear();
    }

}
