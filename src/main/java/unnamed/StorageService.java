package unnamed;

import com.ralvotec.settings.model.SettingName;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;

/**
 * The data folder and the folder standing in for online storage.
 */
public class StorageService {
    private final Database database = new Database();

    public Database getDatabase() {
        return database;
    }

    public Path getStorageFolder() {
        final String folder = AppContext.INSTANCE.getSettingsProvider().getSetting(SettingName.STORAGE_FOLDER).getValue();
        return folder.isEmpty() ? database.file("storage") : Paths.get(folder);
    }

    /**
     * The device folders in storage, sorted; the sync folder is not a device.
     */
    public List<Path> getDevices() {
        try (Stream<Path> folders = Files.list(getStorageFolder())) {
            return folders.filter(Files::isDirectory).filter(folder -> !folder.getFileName().toString().equals("sync")).sorted().toList();
        } catch (IOException e) {
            return List.of();
        }
    }
}
