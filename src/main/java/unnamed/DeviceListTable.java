package unnamed;

import javafx.scene.layout.VBox;

/**
 * The devices table with its Delete button.
 */
public class DeviceListTable extends VBox {
}
