package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Keeps the log of backups and restores: one entry a line, time, result and message.
 */
public class LogService {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public synchronized void add(boolean succeeded, String message) {
        String line = LocalDateTime.now().format(TIME) + "\t" + (succeeded ? "Success" : "Failed") + "\t" + message.replace('\n', ' ') + "\n";
        try {
            Files.writeString(file("logs.txt"), line, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write the log", e);
        }
    }

    private static Path file(String name) {
        return AppContext.INSTANCE.getStorageService().getDatabase().file(name);
    }
}
