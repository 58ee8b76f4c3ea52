package unnamed;

import javafx.collections.FXCollections;
import javafx.scene.control.ComboBox;

/**
 * The devices found in storage.
 */
public class DeviceChooser extends ComboBox<String> {
    /**
     * Lists the storage folder's devices, keeping the chosen one, else choosing this computer's or the first.
     */
    public void load() {
        setItems(FXCollections.observableArrayList(AppContext.INSTANCE.getStorageService().getDevices().stream()
                .map(folder -> folder.getFileName().toString()).toList()));
        if (!getItems().contains(getValue())) {
            setValue(getItems().contains(BackupService.deviceName()) ? BackupService.deviceName() : getItems().stream().findFirst().orElse(null));
        }
    }
}
