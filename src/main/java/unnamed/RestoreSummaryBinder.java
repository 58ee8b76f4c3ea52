package unnamed;

import javafx.scene.control.Button;

/**
 * Joins the restore summary page to the last restore.
 */
public class RestoreSummaryBinder {
    public RestoreSummaryBinder(DeviceChooser deviceChooser, RestoreSummaryTree restoreTree, RestoreDivider restoreDivider, Button firstButton, Button secondButton, Button thirdButton) {
    }

    public void clear() {
    }
}
