/*
 * Tests the sync tab and two-way copying between the FileHopper folder under user.home and
 * storage/sync under the console home, both placed in the same temp directory. open points
 * user.home there, writes each given relative path as a file whose content is that path, and opens
 * the console; find returns the last node of a type in the scene, and fire clicks the index-th
 * match of a selector through fx.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.ralvotec.settings.model.SettingName.LAST_SYNC;
import static com.ralvotec.settings.model.SettingName.SYNC_ENABLED;
import static unnamed.ConsoleFixture.fx;
import static unnamed.ConsoleFixture.waitUntil;

import com.ralvotec.behavior.settings.ISetting;
import com.ralvotec.settings.model.SettingName;
import com.ralvotec.sync.SyncService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.scene.control.ButtonBase;
import javafx.scene.control.ProgressBar;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SyncTest {
    /**
     * Read at class load, so restoreProperties can put it back once every test has run.
     */
    private static final String USER_HOME = System.getProperty("user.home");

    @TempDir
    Path home;

    @AfterAll
    static void restoreProperties() {
        System.setProperty("user.home", USER_HOME);
        System.clearProperty("browser.command");
    }

    private void open(String... files) throws Exception {
        System.setProperty("user.home", home.toString());
        for (String file : files) {
            Files.createDirectories(home.resolve(file).getParent());
            // Content equal to the relative path lets assertions tell which side a copied file
            // came from.
            Files.writeString(home.resolve(file), file);
        }
        ConsoleFixture.open(home);
    }

    private static <T> T find(Class<T> type) throws Exception {
        // reduce keeps the last match in lookup order.
        return fx(() -> type.cast(AppContext.INSTANCE.getRootView().lookupAll("*").stream().filter(type::isInstance).reduce((a, b) -> b).get()));
    }

    private static void fire(String selector, int index) throws Exception {
        fx(() -> { ((ButtonBase) AppContext.INSTANCE.getRootView().lookupAll(selector).toArray()[index]).fire(); return null; });
    }

    private static ISetting setting(SettingName name) {
        return AppContext.INSTANCE.getSettingsProvider().getSetting(name);
    }

    @Test
    void folderPage() throws Exception {
        // The script writes its first argument to url, and echo adds a trailing newline, which the
        // later comparison expects.
        Path url = home.resolve("url"), browser = Files.writeString(home.resolve("b"), "#!/bin/sh\necho $1 >" + url);
        browser.toFile().setExecutable(true);
        System.setProperty("browser.command", browser.toString());
        open();
        fire("#sync-tab-header", 0);
        // Each click of the first toggle flips SYNC_ENABLED.
        fire(".toggle-button", 0);
        assertEquals("true", setting(SYNC_ENABLED).getValue());
        fire(".toggle-button", 0);
        assertEquals("false", setting(SYNC_ENABLED).getValue());
        PathToggle open = find(PathToggle.class);
        assertEquals("Open", open.getText());
        fx(() -> { open.fire(); return null; });
        waitUntil(() -> url.toFile().length() > 0);
        // The Open button passes the FileHopper folder's file URI to the browser command.
        assertEquals(home.resolve("FileHopper").toUri() + "\n", Files.readString(url));
        setting(SYNC_ENABLED).setValue("true");
        fire(".preview-grid-sync-item", 0);
        // With sync enabled, the first sync tile leads to a page whose FolderChooser is selected.
        assertTrue(find(FolderChooser.class).isSelected());
    }

    @Test
    void syncOnlyWhenOn() throws Exception {
        open("FileHopper/sub/a", "storage/sync/b");
        // Sync is off, so nothing is copied.
        AppContext.folderSync.sync();
        assertFalse(Files.exists(home.resolve("storage/sync/sub/a")));
        fire("#sync-tab-header", 0);
        fire(".toggle-button", 0);
        // Switching sync on starts a sync; LAST_SYNC becomes non-empty once it has run.
        waitUntil(() -> !setting(LAST_SYNC).getValue().isEmpty());
        fire(".toggle-button", 0);
        // Files go both ways: sub/a into storage/sync, b into FileHopper.
        assertEquals("FileHopper/sub/a", Files.readString(home.resolve("storage/sync/sub/a")));
        assertEquals("storage/sync/b", Files.readString(home.resolve("FileHopper/b")));
    }

    @Test
    void statusPage() throws Exception {
        open("FileHopper/a", "FileHopper/b");
        fire("#status-tab-header", 0);
        fire(".preview-grid-status-item", 1);
        SyncStatusSummary summary = find(SyncStatusSummary.class);
        assertEquals("Sync is off", summary.getText());
        // Sync is off, yet the details count the two files in FileHopper.
        assertTrue(find(StatusDetails.class).getText().startsWith("2 files"));
        List<Double> shown = new CopyOnWriteArrayList<>();
        ProgressBar bar = fx(() -> (ProgressBar) summary.getParent().lookup(".progress-bar"));
        // Records every progress value; with two files the bar should show 0.5, then 1.0, then
        // reset to 0.0.
        bar.progressProperty().addListener((o, old, progress) -> shown.add(progress.doubleValue()));
        setting(SYNC_ENABLED).setValue("true");
        AppContext.folderSync.sync();
        waitUntil(() -> summary.getText().startsWith("Last sync: ") && shown.size() == 3);
        assertEquals(List.of(0.5, 1.0, 0.0), shown);
    }

    @Test
    void newerWinsAlikeCopiesNothing() throws Exception {
        Path older = Files.writeString(home.resolve("older"), "old");
        Path newer = Files.writeString(home.resolve("newer"), "new");
        // older is dated 1 second after the epoch, so the newer file wins and its content is
        // copied over older.
        Files.setLastModifiedTime(older, FileTime.fromMillis(1000));
        assertTrue(SyncService.syncFile(older, newer));
        assertEquals("new", Files.readString(older));
        // After the copy both files match, so a second sync copies nothing and returns false.
        assertFalse(SyncService.syncFile(newer, older));
    }
}
