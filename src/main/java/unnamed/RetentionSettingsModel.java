package unnamed;

/**
 * Binds the retention page's toggles to their settings.
 */
public class RetentionSettingsModel {
    public RetentionSettingsModel(FolderChooser retentionToggle, FolderChooser historyToggle, PathToggle retentionHelp, PathToggle historyHelp) {
    }

    public void refresh() {
    }
}
