/*
 * Builds the status tab as a console view holding a backup status page and a sync status page,
 * passing 0.
 */
package unnamed;

import java.util.Arrays;

public class StatusTab extends ConsoleView {
    public StatusTab() {
        super(TextKeys.STATUS_TAB.localized(), "status-tab-header", "preview-grid-status-item", 0, Arrays.asList(
                new BackupStatusPage2(), new SyncStatusPage()
        ));
    }
}
