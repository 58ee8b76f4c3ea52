/*
 * Yields the start-up action saved in the settings, reading it only on the first call and clearing
 * the stored value so the next start does not repeat it.
 */
package unnamed;

import com.ralvotec.behavior.settings.ISetting;
import com.ralvotec.model.StartupAction;
import com.ralvotec.settings.model.SettingName;

/**
 * The start-up action left for this start; read once and then cleared in the settings.
 */
public enum AppState {
    INSTANCE;

    private boolean read;
    private StartupAction startupAction;

    public synchronized StartupAction getStartupAction() {
        // Guarded by this flag under synchronization, so concurrent first callers read and clear
        // the setting once; later calls return the cached result.
        if (!read) {
            read = true;
            final ISetting setting = AppContext.INSTANCE.getSettingsProvider().getSetting(SettingName.STARTUP_ACTION);
            final String value = setting.getValue();
            if (!value.isEmpty()) {
                setting.setValue("");
                for (StartupAction action : StartupAction.values()) {
                    // Exact, case-sensitive match: "SHOW_BACKUP" gives SHOW_BACKUP, and any other
                    // text gives null, though the setting is still cleared.
                    if (action.name().equals(value)) {
                        startupAction = action;
                    }
                }
            }
        }
        return startupAction;
    }
}
