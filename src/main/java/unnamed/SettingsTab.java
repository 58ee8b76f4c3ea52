/*
 * Builds the settings tab as a console view passing 5 and five pages, in order: general, schedule,
 * retention, device management and product details.
 */
package unnamed;

import java.util.Arrays;

public class SettingsTab extends ConsoleView {
    public SettingsTab() {
        super(TextKeys.SETTINGS_TAB.localized(), "settings-tab-header", "preview-grid-settings-item", 5, Arrays.asList(
                new GeneralSettingsPage(),
                new ScheduleSettingsPage(),
                new RetentionSettingsPage(),
                new ManageDevicesPage(),
                new ProductDetailsPage()));
    }
}
