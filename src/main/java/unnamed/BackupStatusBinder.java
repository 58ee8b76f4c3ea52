package unnamed;

import javafx.scene.control.Button;

/**
 * Joins the backup status page to the backup set.
 */
public class BackupStatusBinder {
    private final StatusList statusList;

    public BackupStatusBinder(StatusList statusList, Divider divider, Button discardButton, Button checkStorageButton, Button saveButton, Button backupButton, Button pauseButton) {
        this.statusList = statusList;
        BackupEditorBinder.bindActions(divider, discardButton, checkStorageButton, saveButton, backupButton, pauseButton, this::clear);
        AppContext.instance.backup().runningProperty().addListener((observable, was, running) -> clear());
    }

    /**
     * Shows the saved backup set with the files backed up marked.
     */
    public void clear() {
        statusList.show(AppContext.INSTANCE.getBackupController().getSelection());
    }
}
