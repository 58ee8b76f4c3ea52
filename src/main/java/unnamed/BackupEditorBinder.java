package unnamed;

import javafx.scene.control.Button;
import javafx.scene.layout.GridPane;

/**
 * Joins the backup editor page to the backup set.
 */
public class BackupEditorBinder {
    public BackupEditorBinder(GridPane actionsGrid, GridPane editActionsGrid, GridPane categoriesViewGrid, GridPane categoriesEditorGrid, CategoriesList categoriesList, SelectedList selectedList, Divider divider, Button discardButton, Button checkStorageButton, Button saveButton, Button backupButton, Button pauseButton, Button cancelButton, Button saveEditButton, SearchField searchField) {
    }

    public void clear() {
    }
}
