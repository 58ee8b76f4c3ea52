package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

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
        try (Stream<Path> folders = Files.list(AppContext.INSTANCE.getStorageService().getStorageFolder())) {
            setItems(FXCollections.observableArrayList(folders.filter(Files::isDirectory).map(folder -> folder.getFileName().toString())
                    .filter(name -> !name.equals("sync")).sorted().toList()));
        } catch (IOException e) {
            setItems(FXCollections.observableArrayList());
        }
        if (!getItems().contains(getValue())) {
            setValue(getItems().contains(BackupService.deviceName()) ? BackupService.deviceName() : getItems().stream().findFirst().orElse(null));
        }
    }
}
