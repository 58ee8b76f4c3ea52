package unnamed;

import javafx.scene.control.Label;

/**
 * The backup status summary line.
 */
public class BackupStatusSummary extends Label {
}
