package unnamed;

import javafx.scene.control.ComboBox;

/**
 * The devices found in storage.
 */
public class DeviceChooser extends ComboBox<String> {
}
