package unnamed;

/**
 * Shows the last sync and the sync folder.
 */
public class SyncStatusModel {
    public SyncStatusModel(SyncStatusSummary summary, StatusDetails details, StatusBar progressBar) {
    }

    public void refresh() {
    }
}
