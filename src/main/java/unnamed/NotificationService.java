/*
 * Shows a success or error message after a backup, but only when the matching alert setting is on.
 */
package unnamed;

import com.ralvotec.settings.model.SettingName;

/**
 * Shows the alerts the user asked for.
 */
public class NotificationService {
    public void backupFinished(boolean succeeded, String message) {
        if (AppContext.INSTANCE.getSettingsProvider().isOn(succeeded ? SettingName.ALERT_SUCCESS : SettingName.ALERT_FAILURE)) {
            MessageDialog dialog = new MessageDialog(message, succeeded ? MessageDialog.DialogType.SUCCESS : MessageDialog.DialogType.ERROR);
            // The dialog is shown through the UI thread, where JavaFX requires it; the value show
            // returns is ignored.
            AppContext.INSTANCE.runOnUiThread(() -> dialog.show(AppContext.INSTANCE.getMainStage()));
        }
    }
}
