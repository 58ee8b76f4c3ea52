/*
 * Shows a non-blocking warning with the used and total quota, and formats byte counts with binary
 * units.
 */
package unnamed;

import javafx.scene.control.Alert;

/**
 * Tells the user that the account's storage quota is used up.
 */
public class QuotaWindow {
    public void showQuotaExceeded() {
        AccountService account = AppContext.INSTANCE.getAccountService();
        Alert alert = new Alert(Alert.AlertType.WARNING, "Storage used: " + formatSize(account.getUsed()) + " of " + formatSize(account.getQuota()) + ".");
        alert.setTitle("Quota Exceeded");
        alert.setHeaderText("Your storage quota is used up.");
        alert.show();
    }

    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        // The unit index is the base-1024 logarithm rounded down and picks a letter from "KMGTPE".
        // 1536 bytes gives index 1, shown as "1.5 KB"; 1023 bytes stays "1023 B".
        int unit = (int) (Math.log(bytes) / Math.log(1024));
        return String.format("%.1f %sB", bytes / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }
}
