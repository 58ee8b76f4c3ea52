package unnamed;

import javafx.scene.control.Label;

/**
 * The sync status summary line.
 */
public class SyncStatusSummary extends Label {
}
