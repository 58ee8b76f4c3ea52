/*
 * Builds a titled section with a header, three localized option texts and a nested grid that holds
 * a FolderChooser and a PathToggle. The constructor binds texts, applies styles, lays out the
 * nodes and then hands both controls to AppContext.folderSync. The section keeps no sync state of
 * its own: reset clears the settings held by that shared component.
 */
package unnamed;

import com.ralvotec.sync.FolderSyncControls;

import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;

public class FolderOptionsPane extends ContentSection {
    private final Label headerLabel = new Label();
    private final Label firstOptionLabel = new Label();
    private final Label secondOptionLabel = new Label();
    private final Label thirdOptionLabel = new Label();
    private final FolderChooser syncToggle = new FolderChooser();
    private final PathToggle openFolderButton = new PathToggle();
    public FolderOptionsPane() {
        // The header key goes both to the superclass, together with 0, and to headerLabel in
        // bindTexts.
        super(TextKeys.FOLDER_OPTIONS_HEADER.localized(), 0);
        bindTexts();
        styleNodes();
        layoutNodes();
        registerListeners();
    }
    private void bindTexts() {
        headerLabel.textProperty().bind(TextKeys.FOLDER_OPTIONS_HEADER.localized());
        firstOptionLabel.textProperty().bind(TextKeys.FOLDER_OPTIONS_FIRST.localized());
        secondOptionLabel.textProperty().bind(TextKeys.FOLDER_OPTIONS_SECOND.localized());
        thirdOptionLabel.textProperty().bind(TextKeys.FOLDER_OPTIONS_THIRD.localized());
    }
    private void styleNodes() {
        StyleUtil.addSectionGridClass(getGrid().getStyleClass());
        StyleUtil.addTitleClass(headerLabel.getStyleClass());
        StyleUtil.addOptionClass(firstOptionLabel.getStyleClass());
        StyleUtil.addOptionClass(secondOptionLabel.getStyleClass());
        // The third label gets the message class, while the first two get the option class.
        StyleUtil.addMessageClass(thirdOptionLabel.getStyleClass());
        // Each id reuses the text key string, so a label can be looked up by the same key that
        // supplies its text.
        headerLabel.setId(TextKeys.FOLDER_OPTIONS_HEADER.getKey());
        firstOptionLabel.setId(TextKeys.FOLDER_OPTIONS_FIRST.getKey());
        secondOptionLabel.setId(TextKeys.FOLDER_OPTIONS_SECOND.getKey());
        thirdOptionLabel.setId(TextKeys.FOLDER_OPTIONS_THIRD.getKey());
    }
    private void layoutNodes() {
        // Nested grid: the third label sits at column 0 and both controls are stacked in column 2,
        // leaving column 1, which gets the fillColumn constraint, with no node.
        GridPane fileHopperFolderOptionPane = new GridPane();
        fileHopperFolderOptionPane.add(thirdOptionLabel, 0, 0);
        fileHopperFolderOptionPane.add(syncToggle, 2, 0);
        fileHopperFolderOptionPane.add(openFolderButton, 2, 1);
        fileHopperFolderOptionPane.getColumnConstraints().addAll(GridConstraintsFactory.leadingColumn(),
                GridConstraintsFactory.fillColumn(), GridConstraintsFactory.trailingColumn());
        // Nodes go on even rows 0, 2, 4 and 6, and odd rows 1, 3 and 5 hold nothing; the eighth
        // constraint, fillRow, applies to row 7, which is also empty.
        getGrid().add(headerLabel, 0, 0);
        getGrid().add(firstOptionLabel, 0, 2);
        getGrid().add(secondOptionLabel, 0, 4);
        getGrid().add(fileHopperFolderOptionPane, 0, 6);
        getGrid().getRowConstraints().addAll(GridConstraintsFactory.contentRow(), GridConstraintsFactory.contentRow(),
                GridConstraintsFactory.contentRow(), GridConstraintsFactory.contentRow(), GridConstraintsFactory.contentRow(),
                GridConstraintsFactory.contentRow(), GridConstraintsFactory.contentRow(), GridConstraintsFactory.fillRow());
    }
    // Hands the folder controls to the sync component.
    private void registerListeners() {
        AppContext.folderSync.attachControls(new FolderSyncControls(
                syncToggle, openFolderButton));
    }
    /**
     * Only the shared settings in AppContext.folderSync are reset; the labels and controls here
     * are not touched directly.
     */
    public void reset() {
        AppContext.folderSync.getSyncSettings().reset();
    }
}
