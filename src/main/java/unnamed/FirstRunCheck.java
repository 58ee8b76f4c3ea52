package unnamed;

import com.ralvotec.settings.model.SettingName;

/**
 * Checks that an account is set up before the console opens.
 */
public enum FirstRunCheck {
    INSTANCE;

    public boolean check(AccountService account) {
        return account.hasAccount() && account.getQuota() >= 0;
    }

    public void markDone(AccountService account) {
        AppContext.INSTANCE.getSettingsProvider().getSetting(SettingName.FIRST_RUN_DONE).setValue("true");
    }
}
