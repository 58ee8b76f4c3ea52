package unnamed;

/**
 * Shows the last backup and the storage used and free.
 */
public class BackupStatusModel {
    public BackupStatusModel(BackupStatusSummary summary, StatusDetails details, StatusBar usedBar, StatusBar freeBar) {
    }

    public void refresh() {
    }
}
