/*
 * Shows the folder sync state in a summary line, a details line and a progress bar. A progress
 * value of zero or more moves the bar under a Syncing label. A negative value triggers a full
 * refresh, which also clears the bar.
 */
package unnamed;

import com.ralvotec.sync.SyncService;
import com.ralvotec.sync.SyncSettings;

/**
 * Shows the last sync, the files in the sync folder and a running sync's progress.
 */
public class SyncStatusModel {
    private final SyncStatusSummary summary;
    private final StatusDetails details;
    private final StatusBar progressBar;

    public SyncStatusModel(SyncStatusSummary summary, StatusDetails details, StatusBar progressBar) {
        this.summary = summary;
        this.details = details;
        this.progressBar = progressBar;
        AppContext.folderSync.progressProperty().addListener((observable, old, progress) -> {
            if (progress.doubleValue() < 0) {
                refresh();
            } else {
                progressBar.show("Syncing...", progress.doubleValue());
            }
        });
    }

    public void refresh() {
        SyncSettings settings = AppContext.folderSync.getSyncSettings();
        String last = settings.getLastSync();
        // Off takes precedence, and an empty last sync time reads as not synced yet.
        summary.setText(!settings.isEnabled() ? "Sync is off" : last.isEmpty() ? "Not synced yet" : "Last sync: " + last);
        details.setText(SyncService.files(SyncService.localFolder()).size() + " files in " + SyncService.localFolder());
        double progress = AppContext.folderSync.progressProperty().get();
        // A negative progress shows an empty bar with no label.
        progressBar.show(progress < 0 ? "" : "Syncing...", Math.max(progress, 0));
    }
}
