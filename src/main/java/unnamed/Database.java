/*
 * Locates the data folder from the filehopper.home system property, else .filehopper under the
 * user's home, and resolves file names inside it.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The data folder holding the console's plain files.
 */
public class Database {
    public Path getFolder() {
        // Read on each call, so a later property change moves the folder.
        return Paths.get(System.getProperty("filehopper.home", System.getProperty("user.home") + "/.filehopper"));
    }

    public void initialize() throws IOException {
        // Also creates missing parents; an existing folder is not an error.
        Files.createDirectories(getFolder());
    }

    public Path file(String name) {
        return getFolder().resolve(name);
    }
}
