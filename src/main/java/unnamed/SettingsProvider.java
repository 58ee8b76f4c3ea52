/*
 * Reads and writes settings in a properties file in the data folder. A setting handle reads the
 * whole file on every getValue and rewrites it on every setValue, so a read always reflects the
 * last write but each access touches the disk. A missing file or key yields the setting's default.
 */
package unnamed;

import com.ralvotec.behavior.settings.ISetting;
import com.ralvotec.settings.model.SettingName;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * Settings kept in settings.properties in the data folder, read each time they are asked for.
 */
public class SettingsProvider {
    /**
     * Static, so every provider in the process shares it and writes from different instances do
     * not interleave.
     */
    private static final Object LOCK = new Object();

    private final Database database = new Database();

    public ISetting getSetting(SettingName name) {
        // The handle keeps only the name; each value is fetched fresh from the file.
        return new ISetting() {
            @Override
            public String getValue() {
                return load().getProperty(name.getKey(), name.getDefaultValue());
            }

            @Override
            public void setValue(String value) {
                // Saved first, then name.changed is called with the new value.
                save(name, value);
                name.changed(value);
            }
        };
    }

    /** True when the setting's value is "true". */
    public boolean isOn(SettingName name) {
        // Any value other than true, ignoring case, counts as off, including an empty default.
        return Boolean.parseBoolean(getSetting(name).getValue());
    }

    private Properties load() {
        final Properties properties = new Properties();
        final Path file = database.file("settings.properties");
        // Holding the lock while reading keeps a load from seeing a file that save is halfway
        // through writing.
        synchronized (LOCK) {
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    properties.load(reader);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return properties;
    }

    private void save(SettingName name, String value) {
        synchronized (LOCK) {
            // load takes the same lock again, which Java allows, and the read-modify-write keeps
            // every other key intact.
            final Properties properties = load();
            properties.setProperty(name.getKey(), value);
            try {
                database.initialize();
                try (Writer writer = Files.newBufferedWriter(database.file("settings.properties"))) {
                    properties.store(writer, null);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
