/*
 * Builds the backup tab as a console view holding an editor page and a status page, passing 1.
 */
package unnamed;

import java.util.Arrays;

public class BackupTab extends ConsoleView {
    public BackupTab() {
        super(TextKeys.BACKUP_TAB.localized(), "backup-tab-header", "preview-grid-backup-item", 1, Arrays.asList(
                new BackupEditorPage(), new BackupStatusPage()
        ));
    }
}
