/*
 * Fills four labels on the product details page each time refresh is called, from the settings and
 * the account service. The constructor only stores the labels and makes the View button open the
 * licence agreement in the browser.
 */
package unnamed;

import com.ralvotec.settings.model.SettingName;

import javafx.scene.control.Button;
import javafx.scene.control.Label;

/**
 * Shows the product details; View opens the licence agreement.
 */
public class ProductDetailsModel {
    public static final String EULA_URL = "http://www.vendor.example/eula";

    private final Label versionValue;
    private final Label accountStatusValue;
    private final Label registeredEmailValue;
    private final Label lastIntegrityCheckValue;

    public ProductDetailsModel(Label versionValue, Label accountStatusValue, Label registeredEmailValue, Label lastIntegrityCheckValue, Button viewEulaButton) {
        this.versionValue = versionValue;
        this.accountStatusValue = accountStatusValue;
        this.registeredEmailValue = registeredEmailValue;
        this.lastIntegrityCheckValue = lastIntegrityCheckValue;
        viewEulaButton.setOnAction(event -> BrowserLauncher.openUrl(EULA_URL));
    }

    public void refresh() {
        SettingsProvider settings = AppContext.INSTANCE.getSettingsProvider();
        // Settings are read anew on each refresh, so the labels show the values current at that
        // moment.
        String lastCheck = settings.getSetting(SettingName.LAST_INTEGRITY_CHECK).getValue();
        versionValue.setText(settings.getSetting(SettingName.CLIENT_VERSION).getValue());
        accountStatusValue.setText(AppContext.INSTANCE.getAccountService().getStatus());
        registeredEmailValue.setText(settings.getSetting(SettingName.ACCOUNT_NAME).getValue());
        // An empty stored value for the last integrity check is shown as "Never".
        lastIntegrityCheckValue.setText(lastCheck.isEmpty() ? "Never" : lastCheck);
    }
}
