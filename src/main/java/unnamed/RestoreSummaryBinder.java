/*
 * Wires the restore summary page to the restore files page. It shares that page's device choice
 * and progress, shows a finished restore's tree and folder, and enables Clear and Open folder only
 * while a folder is set. show stores the folder and hands the restored files to the tree, while
 * clear reloads the device chooser.
 */
package unnamed;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.Button;

/**
 * Joins the restore summary page to the last restore.
 */
public class RestoreSummaryBinder {
    private final ObjectProperty<Path> folder = new SimpleObjectProperty<>();
    private final DeviceChooser deviceChooser;
    private final RestoreSummaryTree restoreTree;

    public RestoreSummaryBinder(DeviceChooser deviceChooser, RestoreSummaryTree restoreTree, RestoreDivider restoreDivider, Button backButton, Button clearButton, Button openFolderButton) {
        this.deviceChooser = deviceChooser;
        this.restoreTree = restoreTree;
        RestoreFilesBinder files = AppContext.INSTANCE.restoreFiles();
        // Bound both ways, so choosing a device on either page changes both.
        deviceChooser.valueProperty().bindBidirectional(files.deviceChooser.valueProperty());
        restoreDivider.progressProperty().bind(files.restoreDivider.progressProperty());
        backButton.setOnAction(event -> AppContext.INSTANCE.getConsole().showRestore());
        // Clearing passes an empty map and a null folder, which empties the tree and disables both
        // buttons again.
        clearButton.setOnAction(event -> show(Map.of(), null));
        openFolderButton.setOnAction(event -> BrowserLauncher.openUrl(folder.get().toUri().toString()));
        clearButton.disableProperty().bind(folder.isNull());
        openFolderButton.disableProperty().bind(folder.isNull());
    }

    public void show(Map<String, List<String>> restored, Path folder) {
        this.folder.set(folder);
        restoreTree.show(restored);
    }

    public void clear() {
        deviceChooser.load();
    }
}
