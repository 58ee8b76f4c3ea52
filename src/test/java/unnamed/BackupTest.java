/*
 * Drives the backup page of the console end to end over a temporary home folder. Before each test
 * it writes a small document tree, a locations file naming it, a filter for .tmp files and
 * settings that turn success and failure alerts off. It then opens the console through the fixture
 * and shows the backup page. The static helpers find nodes under the root view on the FX thread
 * and press visible buttons by label, and run presses a button, waits until the backup service
 * stops and returns the log lines. Tests cover editing and saving the selection, incremental
 * backups with storage and status pages, and pausing, resuming and a failed run.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ConsoleFixture.answerDialog;
import static unnamed.ConsoleFixture.fx;
import static unnamed.ConsoleFixture.waitUntil;

import com.ralvotec.console.launcher.ConsoleWindow;
import com.ralvotec.model.StatusFlag;
import com.ralvotec.settings.model.SettingName;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BackupTest {
    @TempDir
    Path home;
    Path docs;
    Path stored;
    ConsoleWindow console;

    @BeforeEach
    void open() throws Exception {
        // Creates docs/sub and keeps its parent, so both folders exist for the files written
        // below.
        docs = Files.createDirectories(home.resolve("docs/sub")).getParent();
        // b.TXT tests an upper-case extension, e.tmp matches the filter and .f.txt is hidden, so
        // Documents counts only a.txt and b.TXT.
        for (String name : List.of("a.txt", "sub/b.TXT", "c.jpg", "d.mp3", "e.tmp", ".f.txt")) {
            Files.writeString(docs.resolve(name), name);
        }
        Files.writeString(home.resolve("locations.txt"), docs + "\n");
        Files.writeString(home.resolve("filters.txt"), "*.tmp\n");
        Files.writeString(home.resolve("settings.properties"), "alert.success=false\nalert.failure=false\n");
        // Storage folder for this device's copy of docs, checked after runs.
        stored = home.resolve("storage/" + BackupService.deviceName() + "/docs");
        console = ConsoleFixture.open(home);
        // fx takes a Callable, hence the null return.
        fx(() -> { console.showBackup(); return null; });
    }

    static <T extends Node> T find(Class<T> type, Predicate<T> test) {
        // Scans every node under the root view and returns the first of the type that passes the
        // test; throws NoSuchElementException when none matches.
        return AppContext.INSTANCE.getRootView().lookupAll("*").stream().filter(type::isInstance).map(type::cast).filter(test).findFirst().orElseThrow();
    }

    static <T extends Node, R> R get(Class<T> type, Function<T, R> value) throws Exception {
        // Uses the first node of the type, read on the FX thread.
        return fx(() -> value.apply(find(type, node -> true)));
    }

    static boolean shown(Node node) {
        // A node counts as shown only if it and every ancestor are visible; reaching a null parent
        // ends the recursion with true.
        return node == null || node.isVisible() && shown(node.getParent());
    }

    static void press(String text) throws Exception {
        // Hidden buttons are skipped, so a label shared by buttons on several pages resolves to
        // the one on screen.
        fx(() -> { find(Button.class, b -> shown(b) && b.getText().equals(text)).fire(); return null; });
    }

    static String documents() throws Exception {
        // Text of the first category row, for example "Documents (2 of 2)".
        return get(CategoriesList.class, list -> list.getItems().get(0));
    }

    static void set(SettingName name, String value) {
        // Changes a setting straight through the provider, without the settings page.
        AppContext.INSTANCE.getSettingsProvider().getSetting(name).setValue(value);
    }

    List<String> run(String button) throws Exception {
        press(button);
        // The empty fx call runs after FX-thread work already queued, so that work has finished
        // before the log is read.
        waitUntil(() -> !AppContext.INSTANCE.backup().runningProperty().get());
        fx(() -> null);
        return Files.readAllLines(home.resolve("logs.txt"));
    }

    @Test
    void editorChangesTheSetAndSaveKeepsItAcrossRestart() throws Exception {
        // Counts are selected of total: the two visible non-temporary documents, c.jpg under
        // Pictures and d.mp3 under Music.
        assertEquals(List.of("Documents (2 of 2)", "Pictures (1 of 1)", "Music (1 of 1)", "Videos (0 of 0)", "Other (0 of 0)"),
                get(CategoriesList.class, list -> List.copyOf(list.getItems())));
        String a = docs.resolve("a.txt").toString();
        // Cancel drops the edit, the editor's Save keeps it unsaved, Discard drops it, the bar's Save saves it.
        for (String leave : List.of("Cancel", "Save", "Discard Changes", "Save", "Save")) {
            // Re-edits only while the count reads "2 of", after Cancel or Discard; after the
            // editor's Save the next button acts on the pending edit.
            if (documents().contains("2 of")) {
                get(CategoriesList.class, list -> { list.getSelectionModel().select(0); return null; });
                // Both documents start checked.
                assertEquals(true, get(SelectedList.class, files -> files.getItems().size() == 2 && files.checkedProperty(a).get()));
                get(SearchField.class, field -> { field.setText("A.t"); return null; });
                // The upper-case search "A.t" still lists a.txt alone, and unchecking it leaves
                // one of two selected.
                assertEquals(List.of(a), get(SelectedList.class, files -> { files.checkedProperty(a).set(false); return List.copyOf(files.getItems()); }));
            }
            press(leave);
            // A Save in either place gives 1 of 2; Cancel and Discard bring back 2 of 2.
            assertEquals(leave.equals("Save") ? "Documents (1 of 2)" : "Documents (2 of 2)", documents());
        }
        // Running setup again opens a fresh console on the same selection files, checking that the
        // saved selection survives a restart.
        open();
        assertEquals("Documents (1 of 2)", documents());
        // After Save, the new g.txt raises the counts to 2 of 3.
        Path added = Files.writeString(docs.resolve("g.txt"), "g");
        press("Save");
        assertEquals("Documents (2 of 3)", documents());
        Files.delete(added);
        BackupController controller = AppContext.INSTANCE.getBackupController();
        // Re-applying the selection after g.txt is deleted leaves selection.txt holding only
        // a.txt's path.
        controller.applySelection(controller.getSelection(), false);
        assertEquals(List.of(a), Files.readAllLines(home.resolve("selection.txt")));
        set(SettingName.INCLUDE_HIDDEN, "true");
        // Including hidden files adds .f.txt to a, b, c and d; e.tmp stays filtered, giving 5.
        assertEquals(5, controller.getCatalog().files().size());
    }

    @Test
    void backupNowCopiesNewAndChangedFilesAndPagesShowIt() throws Exception {
        set(SettingName.KEEP_HISTORY, "true");
        // The first run copies all four visible, non-temporary files.
        assertTrue(run("Backup Now").get(0).contains("Success\tBackup completed: 4 of 4"));
        Files.writeString(docs.resolve("sub/b.TXT"), "changed");
        Files.delete(docs.resolve("c.jpg"));
        set(SettingName.KEEP_DELETED, "false");
        // After b.TXT is changed and c.jpg deleted, the log line at index 1 reports one of three
        // files copied.
        assertTrue(run("Backup Now").get(1).contains("1 of 3 files copied"));
        // With history on, the changed b.TXT leaves two entries in sub.
        assertEquals(2, Files.list(stored.resolve("sub")).count());
        // With KEEP_DELETED off, the deleted c.jpg goes from storage as well.
        assertFalse(Files.exists(stored.resolve("c.jpg")));
        // A run records when its integrity check ran.
        assertFalse(AppContext.INSTANCE.getSettingsProvider().getSetting(SettingName.LAST_INTEGRITY_CHECK).getValue().isEmpty());
        // Fired through runLater, so this thread stays free to answer the dialog that the button
        // opens.
        Platform.runLater(() -> find(Button.class, b -> shown(b) && b.getText().equals("Check Storage")).fire());
        assertTrue(answerDialog(true).startsWith("Storage used: " + QuotaWindow.formatSize(AppContext.INSTANCE.getAccountService().getUsed())));

        Files.writeString(docs.resolve("a.txt"), "edited");
        press("Backup Status");
        // After a.txt is edited, the first of three rows lacks the status mark and the other two
        // carry it.
        assertEquals(List.of(false, true, true), get(StatusList.class, list -> list.getItems().stream().map(item -> item.startsWith(StatusList.MARK)).toList()));
        press("Status");
        assertTrue(get(BackupStatusSummary.class, Label::getText).endsWith("(Success)"));
        assertTrue(get(StatusBar.class, bar -> ((Label) bar.lookup(".label")).getText()).startsWith("Used: "));
    }

    @Test
    void pauseHoldsTheRunAndAVanishedFileFailsIt() throws Exception {
        BackupService service = AppContext.INSTANCE.backup();
        // Pause follows start while this thread holds the service's monitor, so synchronized code
        // in the service waits until both calls are made.
        synchronized (service) {
            service.start();
            service.pause();
        }
        waitUntil(() -> service.pausedProperty().get());
        // Gives any copying time to show; storage must still be missing while paused.
        Thread.sleep(300);
        assertFalse(Files.exists(stored));
        assertTrue(fx(() -> console.getStatusFlags().contains(StatusFlag.BUSY)));
        Window stage = AppContext.INSTANCE.getMainStage();
        Platform.runLater(() -> stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST)));
        // Cancel answers the close warning, so the window stays open.
        assertTrue(answerDialog(false).contains("backup is running"));
        // c.jpg is deleted while paused, so the resumed run copies the other three files and fails
        // on it.
        Files.delete(docs.resolve("c.jpg"));
        assertTrue(run("Resume").get(0).contains("Failed\tBackup failed: 3 files copied, could not copy c.jpg"));
        assertTrue(fx(() -> console.getStatusFlags().contains(StatusFlag.ERROR)));
        // A clean run clears the error flag.
        run("Backup Now");
        assertFalse(fx(() -> console.getStatusFlags().contains(StatusFlag.ERROR)));
    }
}
