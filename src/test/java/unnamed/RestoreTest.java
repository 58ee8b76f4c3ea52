/*
 * Tests restoring from a storage folder that holds two devices plus a sync folder, with user.home
 * pointed at the temporary home so restores land in its Desktop folder. Setup writes five files,
 * opens the restore page, checks that only laptop and pc are offered as devices and picks pc. The
 * helpers run actions on the FX thread, select a category row to open its file list, and press
 * buttons by label and index or summary buttons by class. One test restores a filtered, partly
 * unchecked selection and goes through the summary buttons; the other covers cancels, updates and
 * a refresh after storage changes.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ConsoleFixture.lookup;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.TreeItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RestoreTest {
    @TempDir
    Path home;
    /**
     * Saved before setup changes it, so the after-each hook can put it back.
     */
    private final String userHome = System.getProperty("user.home");
    private RestoreTree tree;
    private RestoreFilesBinder files;

    @BeforeEach
    void open() throws Exception {
        for (String file : List.of("pc/Docs/a.txt", "pc/Docs/sub/b.txt", "pc/Pics/c.jpg", "laptop/Docs/d.txt", "sync/s.txt")) {
            Path path = home.resolve("storage/" + file);
            Files.createDirectories(path.getParent());
            Files.writeString(path, file);
        }
        System.setProperty("user.home", home.toString());
        System.setProperty("browser.command", "stubs/browser");
        ui(ConsoleFixture.open(home)::showRestore);
        tree = lookup(".tree-view");
        files = AppContext.INSTANCE.restoreFiles();
        // The sync folder is not offered as a device, and devices come in name order.
        assertEquals(List.of("laptop", "pc"), files.deviceChooser.getItems());
        ui(() -> files.deviceChooser.setValue("pc"));
    }

    @AfterEach
    void restoreUserHome() {
        System.setProperty("user.home", userHome);
    }

    private static void ui(Runnable action) throws Exception {
        ConsoleFixture.fx(() -> {
            action.run();
            return null;
        });
    }

    private static List<String> values(TreeItem<String> root) {
        return root.getChildren().stream().map(TreeItem::getValue).toList();
    }

    private RestoreSelectionList edit(int category) throws Exception {
        // Selecting a category row opens its file list, which is then looked up as the list view.
        ui(() -> tree.getSelectionModel().select(tree.getRoot().getChildren().get(category)));
        return lookup(".list-view");
    }

    private void press(String text, int nth) throws Exception {
        // Searches the buttons under the tree's great-grandparent and fires the nth one with the
        // label; throws if fewer match.
        ui(() -> ((Button) tree.getParent().getParent().getParent().lookupAll(".button").stream()
                .filter(button -> text.equals(((Button) button).getText())).toList().get(nth)).fire());
    }

    private static void pressSummary(String which) throws Exception {
        ui(() -> ((Button) AppContext.INSTANCE.getRootView().lookup(".restore-summary-" + which)).fire());
    }

    @Test
    void restoresCheckedFilesToTheCategoryFolderOnTheDesktop() throws Exception {
        assertEquals(List.of("Documents", "Pictures"), values(tree.getRoot()));
        RestoreSelectionList list = edit(0);
        // Editing swaps the views: the list's container shows and the tree's hides.
        assertTrue(list.getParent().isVisible() && !tree.getParent().isVisible());
        // Paths are relative to the device folder.
        assertEquals(List.of("Docs/a.txt", "Docs/sub/b.txt"), list.getItems());
        SearchField search = lookup(".search-logs-field");
        // "SUB" narrows the list to b.txt, so matching ignores case.
        ui(() -> search.setText("SUB"));
        assertEquals(List.of("Docs/sub/b.txt"), list.getItems());
        // a.txt is unchecked even though the search hides it, so only b.txt is restored.
        ui(() -> list.checked.get("Docs/a.txt").set(false));
        press("Update", 0);
        assertTrue(tree.getParent().isVisible());
        press("Restore", 0);
        // Waits until a .root-grid node exists, the point at which this test treats the restore as
        // done.
        ConsoleFixture.waitUntil(() -> AppContext.INSTANCE.getRootView().lookup(".root-grid") != null);
        Path desktop = home.resolve("Desktop");
        // Files land under Desktop/<category>/ with their path relative to the device.
        assertTrue(Files.exists(desktop.resolve("Documents/Docs/sub/b.txt")));
        assertFalse(Files.exists(desktop.resolve("Documents/Docs/a.txt")) || Files.exists(desktop.resolve("Pictures")));
        // Progress 1 means the restore completed.
        assertEquals(1, files.restoreDivider.getProgress());
        assertTrue(Files.readString(home.resolve("logs.txt")).contains("\tSuccess\tRestored 1 files from pc"));
        RestoreSummaryTree summary = lookup(".tree-view");
        assertEquals(List.of("Docs/sub/b.txt"), values(summary.getRoot().getChildren().get(0)));
        // The browser log path comes from the BROWSER_LOG variable, with a fixed default.
        File urls = new File(System.getenv().getOrDefault("BROWSER_LOG", "/tmp/browser-urls.txt"));
        long logged = urls.length();
        pressSummary("third");
        // Waits for the log to grow rather than for a line count, since it may already hold
        // earlier URLs.
        ConsoleFixture.waitUntil(() -> urls.length() > logged);
        // The third summary button opens the restored category folder as a file URI.
        assertTrue(Files.readString(urls.toPath()).contains(desktop.resolve("Documents").toUri().toString()));
        pressSummary("second");
        // The second summary button clears the summary tree.
        assertTrue(summary.getRoot().getChildren().isEmpty());
        pressSummary("first");
        // The first summary button keeps the last restore set and brings back the tree page.
        assertEquals(List.of("Docs/sub/b.txt"), files.restoreSet.get("Documents"));
        assertTrue(lookup(".tree-view") instanceof RestoreTree);
    }

    @Test
    void cancelsDropChangesAndRefreshReloads() throws Exception {
        RestoreSelectionList list = edit(0);
        ui(() -> list.checked.get("Docs/a.txt").set(false));
        press("Cancel", 0);
        // Cancel in the list drops the unchecking, so nothing is added to the set and both files
        // stay checked.
        assertTrue(files.restoreSet.isEmpty());
        assertEquals(2, edit(0).checkedFiles().size());
        press("Update", 0);
        assertEquals(2, files.restoreSet.get("Documents").size());
        // After the second Cancel and Restore the set is empty again, and no Desktop folder is
        // written, as checked at the end.
        press("Cancel", 1);
        press("Restore", 0);
        assertTrue(files.restoreSet.isEmpty());
        // Adds a new device folder and an mp3 to pc's Docs before the next update.
        Files.createDirectories(home.resolve("storage/new"));
        Files.writeString(home.resolve("storage/pc/Docs/e.mp3"), "e");
        edit(0);
        press("Update", 0);
        Files.delete(home.resolve("storage/pc/Docs/a.txt"));
        // Refresh rescans storage: the deleted a.txt leaves the set, the new device appears and
        // the mp3 adds a Music category.
        press("Refresh", 0);
        assertEquals(List.of("Docs/sub/b.txt"), files.restoreSet.get("Documents"));
        assertEquals(List.of("laptop", "new", "pc"), files.deviceChooser.getItems());
        assertEquals(List.of("Documents", "Pictures", "Music"), values(tree.getRoot()));
        // A short pause gives any unwanted restore time to create Desktop before the check.
        Thread.sleep(200);
        assertFalse(Files.exists(home.resolve("Desktop")));
    }
}
