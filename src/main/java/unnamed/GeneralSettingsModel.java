package unnamed;

/**
 * Binds the general settings page's toggles to their settings.
 */
public class GeneralSettingsModel {
    public GeneralSettingsModel(FolderChooser generalToggleOne, FolderChooser generalToggleTwo, FolderChooser alertsToggleOne, FolderChooser alertsToggleTwo, FolderChooser backupToggleZero, FolderChooser backupToggleTwo, SettingsFooter footer, PathToggle generalHelpOne, PathToggle generalHelpTwo, PathToggle alertsHelpOne, PathToggle alertsHelpTwo, PathToggle alertsHelpThree, PathToggle backupHelpOne, PathToggle backupHelpTwo, PathToggle backupHelpThree) {
    }

    public void refresh() {
    }
}
