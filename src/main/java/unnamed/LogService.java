package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Keeps the log of backups and restores: one entry a line, time, result and message.
 * Entries older than 30 days move to the archive when the service loads.
 */
public class LogService {
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public LogService() {
        archive();
    }

    public synchronized void add(boolean succeeded, String message) {
        String line = LocalDateTime.now().format(TIME) + "\t" + (succeeded ? "Success" : "Failed") + "\t" + message.replace('\n', ' ') + "\n";
        try {
            Files.writeString(file("logs.txt"), line, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write the log", e);
        }
    }

    /**
     * The newest backup entry of the log.
     */
    public Optional<String[]> lastBackup() {
        return read(true, "\tBackup ").stream().findFirst();
    }

    /**
     * The entries of the log (or of the archive) containing the filter in any case, newest first,
     * each split into time, result and message.
     */
    public synchronized List<String[]> read(boolean current, String filter) {
        String text = filter.toLowerCase(Locale.ROOT);
        return BackupController.lines(current ? "logs.txt" : "logs-archive.txt").stream()
                .filter(line -> line.toLowerCase(Locale.ROOT).contains(text))
                .sorted(Comparator.reverseOrder())
                .map(line -> line.split("\t", 3))
                .filter(entry -> entry.length == 3)
                .collect(Collectors.toList());
    }

    private synchronized void archive() {
        // Each line starts with its time, so lines sort as their times do.
        String limit = LocalDateTime.now().minusDays(30).format(TIME);
        Map<Boolean, List<String>> old = BackupController.lines("logs.txt").stream().collect(Collectors.partitioningBy(line -> line.compareTo(limit) < 0));
        if (old.get(true).isEmpty()) {
            return;
        }
        try {
            Files.write(file("logs-archive.txt"), old.get(true), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            Files.write(file("logs.txt"), old.get(false));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot archive the log", e);
        }
    }

    private static Path file(String name) {
        return AppContext.INSTANCE.getStorageService().getDatabase().file(name);
    }
}
