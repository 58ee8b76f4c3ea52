/*
 * Tests the console window's navigation, status header, close handling, support links, small
 * dialogs and tray screen changes, each on a fresh console over a temporary home. The helpers all
 * run on the FX thread. page digs the current page out of the root's nested border panes, fire
 * presses the nth node matching a selector, text reads a label, and selected checks a tab header's
 * style class. The close-request test registers a listener in each of four listener groups and
 * records the order in which they hear the request.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvotec.behavior.messaging.DisconnectListeners;
import com.ralvotec.behavior.messaging.IMessage;
import com.ralvotec.behavior.messaging.IMessageHandler;
import com.ralvotec.behavior.messaging.IMessagingClient;
import com.ralvotec.console.launcher.ConsoleWindow;
import com.ralvotec.messaging.tray.ChangeScreenMessage;
import com.ralvotec.messaging.tray.ScreenChangeHandler;
import com.ralvotec.model.StatusFlag;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.Labeled;
import javafx.scene.control.MenuBar;
import javafx.scene.layout.BorderPane;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConsoleWindowTest {
    /**
     * Six tab headers; the first word of each id also names that tab's preview-grid item class.
     */
    private static final String[] HEADERS = {"#status-tab-header", "#backup-tab-header", "#restore-tab-header", "#sync-tab-header", "#reporting-tab-header", "#settings-tab-header"};

    @TempDir
    Path home;

    private static Node page() {
        // The page is the center of the center border pane of the root view; another layout makes
        // these casts fail.
        return ((BorderPane) ((BorderPane) AppContext.INSTANCE.getRootView()).getCenter()).getCenter();
    }

    private static void fire(String selector, int index) throws Exception {
        // Takes the match at index in lookupAll's order and fires it as a button.
        ConsoleFixture.fx(() -> { ((ButtonBase) AppContext.INSTANCE.getRootView().lookupAll(selector).toArray()[index]).fire(); return null; });
    }

    private static String text(String selector) throws Exception {
        return ConsoleFixture.fx(() -> ((Labeled) AppContext.INSTANCE.getRootView().lookup(selector)).getText());
    }

    private static boolean selected(String header) throws Exception {
        // A tab counts as selected when its header has the "selected" style class.
        return ConsoleFixture.fx(() -> AppContext.INSTANCE.getRootView().lookup(header).getStyleClass().contains("selected"));
    }

    @Test
    void everyPageOfEveryTabOpens() throws Exception {
        ConsoleFixture.open(home);
        // Header button texts, in the order of HEADERS.
        assertEquals(List.of("Status", "Backup", "Restore", "Sync", "Reporting", "Settings"), ConsoleFixture.fx(() -> Arrays.stream(HEADERS)
                .map(header -> ((Button) AppContext.INSTANCE.getRootView().lookup(header)).getText()).toList()));
        // The first menu of the menu bar holds exactly these three items.
        assertEquals(List.of("Support", "Documentation", "About"), ConsoleFixture.fx(() -> ((MenuBar) AppContext.INSTANCE.getRootView()
                .lookup(".menu-bar")).getMenus().get(0).getItems().stream().map(item -> item.getText()).toList()));
        List<Node> pages = new ArrayList<>();
        for (String header : HEADERS) {
            fire(header, 0);
            // Builds the item class from the header id, for example "#status-tab-header" gives
            // ".preview-grid-status-item".
            String item = ".preview-grid-" + header.substring(1, header.indexOf('-')) + "-item";
            // The count is read again on the FX thread each pass, and each item's page must show
            // at least one non-blank label.
            for (int i = 0; i < ConsoleFixture.fx(() -> AppContext.INSTANCE.getRootView().lookupAll(item).size()); i++) {
                fire(item, i);
                pages.add(ConsoleFixture.fx(ConsoleWindowTest::page));
                assertTrue(ConsoleFixture.fx(() -> page().lookupAll(".label").stream().anyMatch(label -> !((Labeled) label).getText().isBlank())));
            }
        }
        ConsoleFixture.fx(() -> { AppContext.INSTANCE.getConsole().showSupport(); return null; });
        // Opens each of the three support items in turn.
        for (int i = 0; i < 3; i++) {
            fire(".preview-grid-support-item", i);
            pages.add(ConsoleFixture.fx(ConsoleWindowTest::page));
        }
        // All pages collected, three of them support pages, must be 17 distinct node objects, so
        // no two items share a page.
        assertEquals(17, pages.stream().distinct().count());
    }

    @Test
    void showMethodsSelectTheirPages() throws Exception {
        ConsoleWindow console = ConsoleFixture.open(home);
        // About sits under Settings, so the Settings header is selected and the value label shows
        // the version.
        ConsoleFixture.fx(() -> { console.showAbout(); return null; });
        assertTrue(selected("#settings-tab-header"));
        assertEquals("1.0.0", text(".value"));
        ConsoleFixture.fx(() -> { console.showSupport(); return null; });
        // Support opens on its first page, titled Live Chat.
        assertEquals("Live Chat", ConsoleFixture.fx(() -> ((Labeled) page().lookup(".page-title")).getText()));
        ConsoleFixture.fx(() -> { console.showDocumentation(); return null; });
        assertEquals("Online Support", text("#online-support-label"));
        ConsoleFixture.fx(() -> { console.showRestore(); return null; });
        assertTrue(selected("#restore-tab-header"));
        ConsoleFixture.fx(() -> { console.showBackup(); return null; });
        assertEquals("Backup Set", text("#backup-editor-title"));
        ConsoleFixture.fx(() -> { console.showSettings(); return null; });
        assertEquals("General Settings", text("#general-settings-title"));
        ConsoleFixture.fx(() -> { console.showStatus(); return null; });
        assertTrue(selected("#status-tab-header"));
        // The main stage is still showing after all the show calls.
        assertTrue(ConsoleFixture.fx(() -> AppContext.INSTANCE.getMainStage().isShowing()));
    }

    @Test
    void statusHeaderShowsTheMostImportantFlag() throws Exception {
        ConsoleWindow console = ConsoleFixture.open(home);
        // Across these steps error ranks above warning, warning above busy and busy above notice;
        // the header shows the highest flag present in lower case, and plain "Status" when none
        // are set.
        ConsoleFixture.fx(() -> console.getStatusFlags().addAll(List.of(StatusFlag.NOTICE, StatusFlag.BUSY)));
        assertEquals("Status (busy)", text("#status-tab-header"));
        ConsoleFixture.fx(() -> console.getStatusFlags().add(StatusFlag.WARNING));
        assertEquals("Status (warning)", text("#status-tab-header"));
        ConsoleFixture.fx(() -> console.getStatusFlags().add(StatusFlag.ERROR));
        assertEquals("Status (error)", text("#status-tab-header"));
        ConsoleFixture.fx(() -> console.getStatusFlags().removeAll(List.of(StatusFlag.ERROR, StatusFlag.WARNING, StatusFlag.BUSY)));
        assertEquals("Status (notice)", text("#status-tab-header"));
        ConsoleFixture.fx(() -> console.getStatusFlags().removeAll(List.of(StatusFlag.NOTICE)));
        assertEquals("Status", text("#status-tab-header"));
    }

    @Test
    void closeRequestGoesToTheFourGroupsInOrderThenCloses() throws Exception {
        ConsoleFixture.open(home);
        List<String> told = new ArrayList<>();
        AppContext context = AppContext.INSTANCE;
        // One listener for each group, registered in the order backup state, backup, restore
        // state, restore.
        List.of(context.getBackupStateListeners(), context.getBackupListeners(), context.getRestoreStateListeners(), context.getRestoreListeners())
                .forEach(group -> group.register(new ActivityListener() {
                    public void onActivity(String activity, StatusFlag state, String text) {
                    }

                    public void onCloseRequest(WindowEvent event) {
                        // Identity comparison with the context's group getters picks the name; a
                        // group that matches none of the others is "backup state".
                        told.add(group == context.getRestoreListeners() ? "restore" : group == context.getRestoreStateListeners()
                                ? "restore state" : group == context.getBackupListeners() ? "backup" : "backup state");
                    }
                }));
        // A busy backup state makes the close request warn instead of closing.
        context.getBackupStateListeners().fire(StatusFlag.BUSY, "Backing up");
        // Fired through runLater, so this thread stays free to answer the warning dialog.
        Platform.runLater(() -> context.getMainStage().fireEvent(new WindowEvent(context.getMainStage(), WindowEvent.WINDOW_CLOSE_REQUEST)));
        // Cancel keeps the window open.
        assertTrue(ConsoleFixture.answerDialog(false).contains("backup is running"));
        assertTrue(ConsoleFixture.fx(() -> context.getMainStage().isShowing()));
        context.getBackupStateListeners().fire(StatusFlag.IDLE, "Backup done");
        // Clears anything recorded during the cancelled request, so only the second request is
        // checked.
        told.clear();
        // With the backup idle no dialog appears, so the event can be fired inside fx.
        ConsoleFixture.fx(() -> { context.getMainStage().fireEvent(new WindowEvent(context.getMainStage(), WindowEvent.WINDOW_CLOSE_REQUEST)); return null; });
        // Groups are told in reverse order of registration, and then the window closes.
        assertEquals(List.of("restore", "restore state", "backup", "backup state"), told);
        assertFalse(ConsoleFixture.fx(() -> context.getMainStage().isShowing()));
    }

    @Test
    void supportPagesOpenTheirLinksAndShowThePhoneNumber() throws Exception {
        Path browser = home.resolve("browser");
        // Writes a shell script that appends its first argument to urls.txt; the browser.command
        // property set below points to it.
        Files.writeString(browser, "#!/bin/sh\necho \"$1\" >> " + home.resolve("urls.txt") + "\n");
        browser.toFile().setExecutable(true);
        System.setProperty("browser.command", browser.toString());
        ConsoleWindow console = ConsoleFixture.open(home);
        ConsoleFixture.fx(() -> { console.showSupport(); return null; });
        fire(".green-background-control", 0);
        ConsoleFixture.fx(() -> { console.showDocumentation(); return null; });
        fire("#howto-guides-label", 0);
        fire("#faq-label", 0);
        // The browser launches finish on their own, so poll until urls.txt holds three lines.
        ConsoleFixture.waitUntil(() -> home.resolve("urls.txt").toFile().length() > 0 && lines(home.resolve("urls.txt")) == 3);
        assertEquals(List.of("http://www.vendor.example/chat/?loc=FileHopper", "http://www.support-site.example/support/product/howto.php",
                "http://www.support-site.example/support/product/faq.php"), Files.readAllLines(home.resolve("urls.txt")));
        // The third support item shows the phone number label.
        fire(".preview-grid-support-item", 2);
        assertEquals("1-800-555-0100", text("#phone-support-number-label"));
        // Cleared so the property does not carry over into later tests in the same JVM.
        System.clearProperty("browser.command");
    }

    private static long lines(Path file) {
        // Any read failure counts as zero lines, so waitUntil keeps polling.
        try {
            return Files.readAllLines(file).size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Test
    void quotaAndReleaseNotesWindowsShowTheirFigures() throws Exception {
        // Quota is 1,048,576 bytes and storage holds one 2,048-byte file, shown as 2.0 KB of 1.0
        // MB.
        Files.writeString(home.resolve("settings.properties"), "quota.bytes=1048576\n");
        Files.createDirectories(home.resolve("storage/pc"));
        Files.write(home.resolve("storage/pc/a.bin"), new byte[2048]);
        ConsoleWindow console = ConsoleFixture.open(home);
        ConsoleFixture.fx(() -> { AppContext.INSTANCE.getQuotaWindow().showQuotaExceeded(); return null; });
        assertEquals("Storage used: 2.0 KB of 1.0 MB.", ConsoleFixture.answerDialog(true));
        // The release notes dialog shows the notes text as its content.
        ConsoleFixture.fx(() -> { console.showReleaseNotes("2.1.0", "Faster backups"); return null; });
        assertEquals("Faster backups", ConsoleFixture.answerDialog(true));
    }

    @Test
    void trayScreenChangeSwitchesTheConsoleAndAnswers() throws Exception {
        ConsoleFixture.open(home);
        List<String> answers = new ArrayList<>();
        // Client that only records sent messages as "type value"; getDisconnectListeners returns
        // null, so this path must not use it.
        IMessagingClient client = new IMessagingClient() {
            public void start() {
            }

            public void send(IMessage message) {
                answers.add(message.getType() + " " + message.getValue());
            }

            public void disconnect() {
            }

            public void addMessageHandler(IMessageHandler handler) {
            }

            public DisconnectListeners getDisconnectListeners() {
                return null;
            }
        };
        // In the console role, a change to restore switches to the Restore tab and answers with
        // the same message.
        new ScreenChangeHandler(ScreenChangeHandler.CONSOLE).handle(client, new ChangeScreenMessage("restore"));
        // The answer may come later, so poll for it before checking the tab.
        ConsoleFixture.waitUntil(() -> !answers.isEmpty());
        assertTrue(selected("#restore-tab-header"));
        assertEquals(List.of("ChangeScreen restore"), answers);
    }
}
