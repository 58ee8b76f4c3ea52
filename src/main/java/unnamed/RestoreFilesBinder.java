package unnamed;

import javafx.scene.control.Button;
import javafx.scene.layout.GridPane;

/**
 * Joins the restore files page to the restore set.
 */
public class RestoreFilesBinder {
    public RestoreFilesBinder(GridPane restoreActionsGrid, GridPane editActionsGrid, GridPane restoreViewGrid, GridPane selectionEditorGrid, RestoreTree restoreTree, RestoreSelectionList restoreSelectionList, DeviceChooser deviceChooser, RestoreDivider restoreDivider, Button cancelButton, Button refreshButton, Button restoreButton, Button cancelEditButton, Button updateButton, SearchField searchField) {
    }

    public void clear() {
    }
}
