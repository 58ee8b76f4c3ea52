package unnamed;

import com.ralvotec.settings.model.SettingName;

import java.nio.file.Path;
import java.nio.file.Paths;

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
}
