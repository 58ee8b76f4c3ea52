/*
 * Fills the backup status page with a summary line, the backup set's size, and bars for used and
 * free storage. refresh recomputes all of them, and it runs again whenever the backup's running
 * property changes.
 */
package unnamed;

import java.nio.file.Path;
import java.util.Set;

/**
 * Shows the last backup and the storage used and free.
 */
public class BackupStatusModel {
    private final BackupStatusSummary summary;
    private final StatusDetails details;
    private final StatusBar usedBar;
    private final StatusBar freeBar;

    public BackupStatusModel(BackupStatusSummary summary, StatusDetails details, StatusBar usedBar, StatusBar freeBar) {
        this.summary = summary;
        this.details = details;
        this.usedBar = usedBar;
        this.freeBar = freeBar;
        AppContext.instance.backup().runningProperty().addListener(observable -> refresh());
    }

    public void refresh() {
        summary.setText(AppContext.instance.backup().runningProperty().get() ? "Backup running" : lastBackup());
        Set<Path> selection = AppContext.INSTANCE.getBackupController().getSelection();
        // File.length gives 0 for a missing file, so deleted files add nothing.
        long size = selection.stream().mapToLong(file -> file.toFile().length()).sum();
        details.setText("Backup set: " + selection.size() + " files, " + QuotaWindow.formatSize(size));
        AccountService account = AppContext.INSTANCE.getAccountService();
        long used = account.getUsed();
        // Raising quota to at least used keeps free from going negative: used 12 with quota 10
        // shows the used bar at 1.0 and the free bar at 0.
        long quota = Math.max(account.getQuota(), used);
        // A zero quota shows empty bars instead of dividing by zero.
        usedBar.show("Used: " + QuotaWindow.formatSize(used), quota > 0 ? (double) used / quota : 0);
        freeBar.show("Free: " + QuotaWindow.formatSize(quota - used), quota > 0 ? (double) (quota - used) / quota : 0);
    }

    /**
     * The time and result of the last backup in the log.
     */
    private static String lastBackup() {
        // Uses the first two elements of the log's last backup entry.
        return AppContext.INSTANCE.getLogService().lastBackup()
                .map(entry -> "Last backup: " + entry[0] + " (" + entry[1] + ")").orElse("No backup yet");
    }
}
