/*
 * Gives named access to the account and client settings through the provider passed to load, which
 * must run before any getter. On load, an empty installation id is replaced by a random UUID
 * through the setting, so later loads keep that id.
 */
package unnamed;

import com.ralvotec.behavior.settings.ISetting;
import com.ralvotec.settings.model.SettingName;

import java.util.UUID;

/**
 * The account and client settings, from the loaded provider.
 */
public enum Settings {
    INSTANCE;

    private SettingsProvider provider;

    public void load(SettingsProvider provider) {
        this.provider = provider;
        if (getInstallationId().getValue().isEmpty()) {
            getInstallationId().setValue(UUID.randomUUID().toString());
        }
    }

    public ISetting getLicenseKey() {
        return provider.getSetting(SettingName.LICENSE_KEY);
    }

    public ISetting getAccountName() {
        return provider.getSetting(SettingName.ACCOUNT_NAME);
    }

    public ISetting getInstallationId() {
        return provider.getSetting(SettingName.INSTALLATION_ID);
    }

    public ISetting getClientVersion() {
        return provider.getSetting(SettingName.CLIENT_VERSION);
    }
}
