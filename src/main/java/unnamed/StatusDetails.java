package unnamed;

import javafx.scene.control.Label;

/**
 * Details under a status summary.
 */
public class StatusDetails extends Label {
}
