/*
 * Connects six toggles on the general, alerts and backup sections of the settings page to their
 * settings, and gives three help buttons their text. The toggles are kept in a list so that
 * refresh can reload all six from the settings provider in one pass.
 */
package unnamed;

import com.ralvotec.settings.model.SettingName;

import java.util.List;

/**
 * Binds the general settings page's toggles to their settings.
 */
public class GeneralSettingsModel {
    private final List<FolderChooser> toggles;

    public GeneralSettingsModel(FolderChooser generalToggleOne, FolderChooser generalToggleTwo, FolderChooser alertsToggleOne, FolderChooser alertsToggleTwo, FolderChooser backupToggleZero, FolderChooser backupToggleOne, SettingsFooter footer, PathToggle generalHelpOne, PathToggle generalHelpTwo, PathToggle alertsHelpOne, PathToggle alertsHelpTwo, PathToggle alertsHelpThree, PathToggle backupHelpOne, PathToggle backupHelpTwo, PathToggle backupHelpThree) {
        toggles = List.of(generalToggleOne, generalToggleTwo, alertsToggleOne, alertsToggleTwo, backupToggleZero, backupToggleOne);
        // Each bind loads the setting's current value into its toggle and then saves later clicks.
        generalToggleOne.bind(SettingName.SYS_TRAY);
        generalToggleTwo.bind(SettingName.CONFIRM_CLOSE);
        alertsToggleOne.bind(SettingName.ALERT_SUCCESS);
        alertsToggleTwo.bind(SettingName.ALERT_FAILURE);
        backupToggleZero.bind(SettingName.INCLUDE_HIDDEN);
        backupToggleOne.bind(SettingName.VERIFY_COPIES);
        // Each text opens in an information dialog when its "?" button is pressed.
        generalHelpOne.showHelp("The tray icon opens the console and shows its status. The console can ask before it closes while a backup or restore runs.");
        alertsHelpOne.showHelp("Choose whether a message is shown when a backup completes and when a backup fails.");
        backupHelpOne.showHelp("Hidden files are those whose names start with a dot. Verifying compares each copy with its original after the backup.");
    }

    public void refresh() {
        // Re-reads each setting. A toggle whose state changes here leaves the stored value alone,
        // because the value it would write already matches.
        toggles.forEach(FolderChooser::refresh);
    }
}
