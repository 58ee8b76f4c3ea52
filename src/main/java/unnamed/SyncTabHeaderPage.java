package unnamed;

import java.util.Arrays;

/**
 * Sync tab header page holding a single folder options section.
 */
public class SyncTabHeaderPage extends ConsoleView {

    /**
     * The pane list holds one element, so this page shows only the folder options section.
     */
    public SyncTabHeaderPage() {
        super(
            TextKeys.SYNC_TAB_TITLE.binding(),
            "sync-tab-header",
            "preview-grid-sync-item",
            3,
            Arrays.asList(new FolderOptionsPane())
        );
    }
}
