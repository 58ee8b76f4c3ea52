/*
 * Copies the backup set into a per-computer folder under the storage folder on a background
 * thread, with pause and resume. start snapshots the selection and launches run. For each file,
 * run waits while paused, skips files whose stored copy already has the same size and modification
 * time, copies the rest and publishes progress. It then prunes copies whose source is gone, may
 * record an integrity check, and calls finish. The active and holding flags are guarded by this
 * object's monitor, which pause, resume and waitWhilePaused also use for wait and notify.
 */
package unnamed;

import com.ralvotec.model.StatusFlag;
import com.ralvotec.settings.model.SettingName;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.FileTime;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.beans.property.ReadOnlyDoubleWrapper;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Runs backups of the backup set into the storage folder.
 */
public class BackupService {
    private static final Logger LOGGER = LogManager.getLogger(BackupService.class);
    /**
     * Fourteen digits, which the \.\d{14}$ pattern in hasSource relies on to strip history
     * suffixes.
     */
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final ReadOnlyBooleanWrapper running = new ReadOnlyBooleanWrapper();
    private final ReadOnlyBooleanWrapper paused = new ReadOnlyBooleanWrapper();
    private final ReadOnlyDoubleWrapper progress = new ReadOnlyDoubleWrapper();
    /**
     * True from start until finish; guarded by this object's monitor.
     */
    private boolean active;
    /**
     * Set by pause and read by the worker before each file; guarded by the monitor so that
     * resume's notifyAll can wake waitWhilePaused.
     */
    private boolean holding;

    public ReadOnlyBooleanProperty runningProperty() {
        return running.getReadOnlyProperty();
    }

    public ReadOnlyBooleanProperty pausedProperty() {
        return paused.getReadOnlyProperty();
    }

    public ReadOnlyDoubleProperty progressProperty() {
        return progress.getReadOnlyProperty();
    }

    /**
     * Starts a run of the backup set on a daemon thread, unless one is under way.
     */
    public synchronized void start() {
        if (!active) {
            // The selection is copied so later edits to it do not change a run already under way;
            // active is set inside the same lock, so a second start is ignored until finish clears
            // it.
            List<Path> files = List.copyOf(AppContext.INSTANCE.getBackupController().getSelection());
            active = true;
            show(StatusFlag.BUSY, "Backup running", true, false);
            Thread thread = new Thread(() -> run(files), "Backup");
            // Daemon, so a run in progress does not keep the JVM alive at exit.
            thread.setDaemon(true);
            thread.start();
        }
    }

    public synchronized void pause() {
        // A pause takes effect only between files: the file being copied finishes first.
        if (active && !holding) {
            holding = true;
            show(StatusFlag.BUSY, "Backup paused", true, true);
        }
    }

    public synchronized void resume() {
        if (holding) {
            holding = false;
            // Wakes the worker blocked in waitWhilePaused; notifyAll needs the monitor, which
            // synchronized provides.
            notifyAll();
            show(StatusFlag.BUSY, "Backup running", true, false);
        }
    }

    private synchronized void waitWhilePaused() throws InterruptedException {
        // A loop rather than an if, so a spurious wakeup while still paused waits again; an
        // interrupt ends the run through run's catch and is reported as a failure.
        while (holding) {
            wait();
        }
    }

    /**
     * Listener events fire on the caller's thread, while the running and paused properties are
     * updated through runOnUiThread.
     */
    private void show(StatusFlag state, String text, boolean run, boolean hold) {
        AppContext.INSTANCE.getBackupStateListeners().fire(state, text);
        AppContext.INSTANCE.runOnUiThread(() -> {
            paused.set(hold);
            running.set(run);
        });
    }

    private void run(List<Path> files) {
        List<String> failed = new ArrayList<>();
        // Counts only files actually copied; files already backed up are skipped and not counted.
        int copied = 0;
        try {
            for (int i = 0; i < files.size(); i++) {
                waitWhilePaused();
                Path file = files.get(i);
                AppContext.INSTANCE.getBackupListeners().fire(StatusFlag.BUSY, "Backing up " + file.getFileName() + " (" + (i + 1) + " of " + files.size() + ")");
                try {
                    copied += copy(file) ? 1 : 0;
                } catch (IOException e) {
                    LOGGER.warn("Cannot back up {}: {}", file, e.toString());
                    // A failing file is recorded and the loop carries on with the next one.
                    failed.add(file.getFileName().toString());
                }
                // Fraction done after this file, e.g. 0.5 after the second of four; held in a
                // local so the lambda captures a fixed value.
                double done = (i + 1.0) / files.size();
                AppContext.INSTANCE.runOnUiThread(() -> progress.set(done));
            }
            // Pruning runs only when deleted files are not kept, and only if the device folder
            // exists, since Files.walk throws on a missing folder.
            if (!AppContext.INSTANCE.getSettingsProvider().isOn(SettingName.KEEP_DELETED) && Files.isDirectory(deviceFolder())) {
                removeDeleted();
            }
            // The check time is recorded only when verification is on, no file failed, and every
            // file's bytes equal its stored copy's.
            if (AppContext.INSTANCE.getSettingsProvider().isOn(SettingName.VERIFY_COPIES) && failed.isEmpty() && files.stream().allMatch(BackupService::matches)) {
                AppContext.INSTANCE.getSettingsProvider().getSetting(SettingName.LAST_INTEGRITY_CHECK).setValue(LocalDateTime.now().format(LogService.TIME));
            }
            if (Files.isDirectory(deviceFolder())) {
                // Touches the device folder so its modification time marks this run.
                Files.setLastModifiedTime(deviceFolder(), FileTime.fromMillis(System.currentTimeMillis()));
            }
        } catch (InterruptedException | IOException | RuntimeException e) {
            // Interruption, I/O errors from pruning or touching the folder, and unchecked errors
            // stop the run; the error joins failed so that finish reports failure.
            LOGGER.error("Backup stopped", e);
            failed.add(e.toString());
        }
        finish(failed.isEmpty(), failed.isEmpty() ? "Backup completed: " + copied + " of " + files.size() + " files copied"
                : "Backup failed: " + copied + " files copied, could not copy " + String.join(", ", failed));
    }

    private void finish(boolean ok, String message) {
        AppContext.INSTANCE.getLogService().add(ok, message);
        AppContext.INSTANCE.getNotificationService().backupFinished(ok, message);
        synchronized (this) {
            // Cleared under the monitor so start, pause and resume see that the run has ended;
            // holding is cleared too, so a later start does not begin paused.
            active = false;
            holding = false;
        }
        AppContext.INSTANCE.runOnUiThread(() -> progress.set(0));
        show(ok ? StatusFlag.IDLE : StatusFlag.ERROR, message, false, false);
    }

    /**
     * Copies the file when its stored copy is missing or changed, keeping the old copy when history is on.
     */
    private static boolean copy(Path file) throws IOException {
        // Same size and modification time counts as backed up; COPY_ATTRIBUTES below keeps the
        // source's modification time, so the next run sees the copy as current.
        if (isBackedUp(file)) {
            return false;
        }
        Path copy = storedCopy(file);
        // Creates the folders of the relative path on the first copy.
        Files.createDirectories(copy.getParent());
        if (Files.exists(copy) && AppContext.INSTANCE.getSettingsProvider().isOn(SettingName.KEEP_HISTORY)) {
            // The old copy gets a dot and a 14-digit timestamp suffix; REPLACE_EXISTING covers two
            // moves within the same second.
            Files.move(copy, copy.resolveSibling(copy.getFileName() + "." + LocalDateTime.now().format(STAMP)), StandardCopyOption.REPLACE_EXISTING);
        }
        Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        return true;
    }

    /**
     * Backed up: the stored copy has the file's size and last-modified time.
     */
    public static boolean isBackedUp(Path file) {
        Path copy = storedCopy(file);
        try {
            return Files.exists(copy) && Files.size(file) == Files.size(copy)
                    && Files.getLastModifiedTime(file).toMillis() == Files.getLastModifiedTime(copy).toMillis();
        } catch (IOException e) {
            // An unreadable or missing file counts as not backed up, so copy tries it.
            return false;
        }
    }

    /**
     * Removes the stored files whose source no longer exists.
     */
    private static void removeDeleted() throws IOException {
        Path device = deviceFolder();
        try (Stream<Path> walk = Files.walk(device)) {
            // Paths are relativized to the device folder, so they start with the location's folder
            // name, matching the layout storedCopy builds.
            walk.filter(Files::isRegularFile).filter(copy -> !hasSource(device.relativize(copy))).forEach(copy -> copy.toFile().delete());
        }
    }

    /**
     * True when the file a stored copy (or history copy) was taken of is still in a location.
     */
    private static boolean hasSource(Path copy) {
        // Drops a trailing dot and 14 digits, the suffix copy gives history copies, so a history
        // copy lives as long as its source.
        String source = copy.toString().replaceAll("\\.\\d{14}$", "");
        // The first path component names the location folder, and resolving against the location's
        // parent rebuilds the source: Docs/a.txt with location /home/u/Docs checks
        // /home/u/Docs/a.txt.
        return AppContext.INSTANCE.getBackupController().getCatalog().getLocations().stream()
                .anyMatch(folder -> copy.startsWith(folder.getFileName()) && Files.exists(folder.resolveSibling(source)));
    }

    private static boolean matches(Path file) {
        try {
            // Files.mismatch returns -1 only when the contents are byte-for-byte equal; a read
            // error counts as a mismatch.
            return Files.mismatch(file, storedCopy(file)) == -1;
        } catch (IOException e) {
            return false;
        }
    }

    static Path storedCopy(Path file) {
        Path location = AppContext.INSTANCE.getBackupController().getCatalog().locationOf(file);
        // Keeps the location's own folder name in the stored path: file /home/u/Docs/a/b.txt in
        // location /home/u/Docs is stored at <device folder>/Docs/a/b.txt. The file must lie under
        // a catalog location, since locationOf returns null otherwise.
        return deviceFolder().resolve(location.getParent().relativize(file).toString());
    }

    /**
     * The storage folder plus this computer's host name.
     */
    private static Path deviceFolder() {
        return AppContext.INSTANCE.getStorageService().getStorageFolder().resolve(deviceName());
    }

    /**
     * This computer's folder in the storage folder.
     */
    public static String deviceName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            // Falls back to the name device when the host name cannot be obtained.
            return "device";
        }
    }
}
