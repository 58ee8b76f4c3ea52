/*
 * Builds the restore tab as a console view holding a file restore page and a summary page, passing
 * 2.
 */
package unnamed;

import java.util.Arrays;

public class RestoreTab extends ConsoleView {
    public RestoreTab() {
        super(TextKeys.RESTORE_TAB.localized(), "restore-tab-header", "preview-grid-restore-item", 2, Arrays.asList(
                new RestoreFilesPage(), new RestoreSummaryPage()
        ));
    }
}
