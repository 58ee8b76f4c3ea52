/*
 * Binds the keep-deleted and keep-history toggles to their settings and sets the help text beside
 * each; refresh asks both toggles to refresh.
 */
package unnamed;

import com.ralvotec.settings.model.SettingName;

/**
 * Binds the retention page's toggles to their settings.
 */
public class RetentionSettingsModel {
    private final FolderChooser retentionToggle;
    private final FolderChooser historyToggle;

    public RetentionSettingsModel(FolderChooser retentionToggle, FolderChooser historyToggle, PathToggle retentionHelp, PathToggle historyHelp) {
        this.retentionToggle = retentionToggle;
        this.historyToggle = historyToggle;
        retentionToggle.bind(SettingName.KEEP_DELETED);
        historyToggle.bind(SettingName.KEEP_HISTORY);
        retentionHelp.showHelp("Files you delete on this computer stay in your online storage, so you can still restore them.");
        historyHelp.showHelp("When a file changes, its previous copy is kept in your online storage, so you can restore an older version.");
    }

    /**
     * Only the toggles are refreshed; the help texts are set once in the constructor.
     */
    public void refresh() {
        retentionToggle.refresh();
        historyToggle.refresh();
    }
}
