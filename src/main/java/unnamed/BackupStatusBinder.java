package unnamed;

import javafx.scene.control.Button;

/**
 * Joins the backup status page to the backup set.
 */
public class BackupStatusBinder {
    public BackupStatusBinder(StatusList statusList, Divider divider, Button discardButton, Button checkStorageButton, Button saveButton, Button backupButton, Button pauseButton) {
    }

    public void clear() {
    }
}
