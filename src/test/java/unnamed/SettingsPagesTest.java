/*
 * Drives the settings pages of the console end to end: each test seeds files in a temporary home,
 * opens the console with ConsoleFixture.open, moves to one settings page and works its controls
 * through ConsoleFixture.fx, then checks stored settings, dialog text, table rows or files on
 * disk. The get and set helpers go through AppContext's settings provider, show navigates and
 * returns matching nodes, act wraps UI changes for fx, and due asks the schedule service about a
 * fixed date.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.ConsoleFixture.answerDialog;
import static unnamed.ConsoleFixture.fx;

import com.ralvotec.settings.model.SettingName;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.Labeled;
import javafx.scene.control.TableView;
import javafx.scene.control.ToggleButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsPagesTest {
    /**
     * JUnit gives each test a fresh directory, used as the console home, so a settings.properties
     * written here before open is what the console starts from.
     */
    @TempDir
    Path home;

    private static String get(SettingName name) {
        return AppContext.INSTANCE.getSettingsProvider().getSetting(name).getValue();
    }

    private static void set(SettingName name, String value) {
        AppContext.INSTANCE.getSettingsProvider().getSetting(name).setValue(value);
    }

    /**
     * Adapts a Runnable to the value-returning callable that fx takes; the null result is
     * discarded.
     */
    private static void act(Runnable action) throws Exception {
        fx(() -> {
            action.run();
            return null;
        });
    }

    /**
     * Clicks the settings tab header, then the tile at position page among the settings grid
     * items, then returns every node matching selector. The cast to List<T> is unchecked, so a
     * wrong element type only fails where the caller uses an element. Each call navigates again,
     * which is how a test redisplays a page.
     */
    private static <T> List<T> show(int page, String selector) throws Exception {
        return fx(() -> {
            ((Button) AppContext.INSTANCE.getRootView().lookup("#settings-tab-header")).fire();
            ((Button) new ArrayList<>(AppContext.INSTANCE.getRootView().lookupAll(".preview-grid-settings-item")).get(page)).fire();
            return (List<T>) new ArrayList<>(AppContext.INSTANCE.getRootView().lookupAll(selector));
        });
    }

    /**
     * Now is fixed at 1 May 2024 at the given hour, minute 0; a null minutesAgo passes null as the
     * last run, otherwise the last run is now minus that many minutes, e.g. due(12, 60) asks about
     * 12:00 with a last run at 11:00.
     */
    private static boolean due(int hour, Integer minutesAgo) {
        LocalDateTime now = LocalDateTime.of(2024, 5, 1, hour, 0);
        return AppContext.INSTANCE.getScheduleService().isDue(now, minutesAgo == null ? null : now.minusMinutes(minutesAgo));
    }

    @Test
    void generalTogglesSaveSettingsAndAlertsFollowThem() throws Exception {
        // Written before open, so the third toggle starts off while the others keep their
        // defaults.
        Files.writeString(home.resolve("settings.properties"), "alert.success=false\n");
        ConsoleFixture.open(home);
        List<ToggleButton> toggles = show(0, ".toggle-button");
        assertEquals("[true, true, false, true, false, true]", toggles.stream().map(ToggleButton::isSelected).collect(Collectors.toList()).toString());
        // Firing flips toggles 0 and 4 (true to false, false to true), and the new values must
        // reach SYS_TRAY and INCLUDE_HIDDEN.
        act(() -> List.of(toggles.get(0), toggles.get(4)).forEach(ToggleButton::fire));
        assertEquals(List.of("false", "true"), List.of(get(SettingName.SYS_TRAY), get(SettingName.INCLUDE_HIDDEN)));
        // With success alerts off, the success call raises no dialog, so the first dialog answered
        // must be the failure's.
        AppContext.INSTANCE.getNotificationService().backupFinished(true, "Backup done");
        AppContext.INSTANCE.getNotificationService().backupFinished(false, "Backup failed");
        assertEquals("Backup failed", answerDialog(true));
        // Fired through Platform.runLater rather than act, so this thread stays free to answer the
        // dialog the click raises.
        Platform.runLater(show(0, ".button").stream().filter(PathToggle.class::isInstance).map(Button.class::cast).findFirst().get()::fire);
        // Tray was switched off above, and the dialog text must mention the tray icon.
        assertTrue(answerDialog(true).contains("tray icon"));
        set(SettingName.ALERT_SUCCESS, "true");
        show(0, ".toggle-button");
        // ALERT_SUCCESS was changed outside the UI; after showing the page again, its toggle
        // reflects the stored value.
        assertTrue(toggles.get(2).isSelected());
    }

    @Test
    void scheduleTogglesAndTimesAreStoredAndWarned() throws Exception {
        ConsoleFixture.open(home);
        List<ToggleButton> toggles = show(1, ".toggle-button");
        List<ScheduleField> fields = show(1, ".text-field");
        // 25:00 is rejected: EXCLUDE_FROM keeps its default 22:00 and the third field shows the
        // warning with the bad text.
        act(() -> fields.get(0).setText("25:00"));
        assertEquals("22:00 Time not HH:MM: 25:00", get(SettingName.EXCLUDE_FROM) + " " + fields.get(2).getText());
        // A valid time is stored and clears the warning.
        act(() -> fields.get(0).setText("23:30"));
        assertEquals(List.of("23:30", ""), List.of(get(SettingName.EXCLUDE_FROM), fields.get(2).getText()));
        // The third toggle switches daily backup off, and the third field then reports that
        // nothing is scheduled.
        act(() -> toggles.get(2).fire());
        assertEquals(List.of("false", "No backup scheduled."), List.of(get(SettingName.DAILY_BACKUP), fields.get(2).getText()));
    }

    @Test
    void scheduleRulesKeepIntervalsAndExcludedTimes() throws Exception {
        ConsoleFixture.open(home);
        // Defaults: no previous run is due, 23 hours since the last run is not, and 24 hours is.
        assertEquals(List.of(true, false, true), List.of(due(12, null), due(12, 23 * 60), due(12, 24 * 60)));
        set(SettingName.CONTINUOUS_SCHEDULE, "true");
        set(SettingName.EXCLUDE_INTERVAL, "true");
        // Continuous schedule with the exclusion window on: 59 minutes since the last run is not
        // due, 60 is.
        assertEquals(List.of(false, true), List.of(due(12, 59), due(12, 60)));
        // The default window covers 22:00 through 05:00 and ends before 06:00, so only 6 is due.
        assertEquals(List.of(false, false, false, true), List.of(due(22, null), due(0, null), due(5, null), due(6, null)));
        set(SettingName.EXCLUDE_FROM, "9:00");
        set(SettingName.EXCLUDE_TO, "13:00");
        // The new 9:00 to 13:00 window excludes 12; 13 is due because the end is not excluded, and
        // 8 lies before the start.
        assertEquals(List.of(false, true, true), List.of(due(12, null), due(13, null), due(8, null)));
        set(SettingName.CONTINUOUS_SCHEDULE, "false");
        set(SettingName.DAILY_BACKUP, "false");
        // With continuous and daily both off, nothing is due even outside the window and with no
        // previous run.
        assertFalse(due(8, null));
        // parse trims and zero-pads " 7:05 " to 07:05, and gives null for hour 24 and for a dot
        // separator.
        assertEquals("07:05 null null", ScheduleService.parse(" 7:05 ") + " " + ScheduleService.parse("24:00") + " " + ScheduleService.parse("7.05"));
    }

    @Test
    void retentionTogglesSaveTheirSettings() throws Exception {
        ConsoleFixture.open(home);
        List<ToggleButton> toggles = show(2, ".toggle-button");
        // Each retention toggle is fired once, so KEEP_DELETED goes from true to false and
        // KEEP_HISTORY from false to true.
        act(() -> toggles.forEach(ToggleButton::fire));
        assertEquals(List.of("false", "true"), List.of(get(SettingName.KEEP_DELETED), get(SettingName.KEEP_HISTORY)));
    }

    @Test
    void devicesAreListedAndDeleted() throws Exception {
        Path storage = home.resolve("storage");
        Files.createDirectories(storage.resolve("laptop/Documents"));
        Files.createDirectories(storage.resolve("sync"));
        Files.writeString(storage.resolve("laptop/Documents/a.txt"), "12345");
        Files.writeString(storage.resolve("laptop/b.txt"), "12345");
        // Set after the files are written, because creating entries inside the folder would update
        // its modification time again.
        Files.setLastModifiedTime(storage.resolve("laptop"), FileTime.from(LocalDateTime.of(2025, 1, 2, 3, 4).atZone(ZoneId.systemDefault()).toInstant()));
        ConsoleFixture.open(home);
        TableView<List<String>> table = (TableView<List<String>>) show(3, "#device-list-table").get(0);
        // Only laptop is listed, so the sync folder is not a device; its row shows 2 files counted
        // through the subfolder and 10 bytes from two 5-byte files.
        assertEquals("[[laptop, 2, 10 B]]", table.getItems().stream().map(row -> row.subList(0, 3)).collect(Collectors.toList()).toString());
        // The fourth column shows the folder time in the system zone as year-month-day
        // hours:minutes.
        assertEquals("2025-01-02 03:04", table.getItems().get(0).get(3));
        Button delete = ConsoleFixture.lookup("#delete-device-button");
        act(delete::fire);
        // With no row selected, delete leaves the table unchanged.
        assertEquals(1, table.getItems().size());
        act(() -> table.getSelectionModel().select(0));
        act(delete::fire);
        assertEquals(0, table.getItems().size());
        // Deleting a selected device removes its row and its folder on disk.
        assertFalse(Files.exists(storage.resolve("laptop")));
    }

    @Test
    void productDetailsShowValuesAndViewOpensEula() throws Exception {
        Files.writeString(home.resolve("settings.properties"), "account.name=me@example.com\n");
        // A shell script standing in for a browser that writes its first argument to a file named
        // after itself plus .url.
        Path browser = Files.writeString(home.resolve("browser"), "#!/bin/sh\necho \"$1\" > \"$0.url\"\n");
        browser.toFile().setExecutable(true);
        System.setProperty("browser.command", browser.toString());
        ConsoleFixture.open(home);
        // Value labels in page order; the account name comes from the seeded settings file.
        assertEquals("[1.0.0, Active, me@example.com, Never]", SettingsPagesTest.<Labeled>show(4, ".value").stream().map(Labeled::getText).collect(Collectors.toList()).toString());
        act(((Button) show(4, ".settings-button").get(0))::fire);
        // The browser runs as a separate process, so the test polls for its output file.
        ConsoleFixture.waitUntil(() -> Files.exists(home.resolve("browser.url")));
        // Cleared before the assertion, so a failed comparison does not leave the property set for
        // later tests.
        System.clearProperty("browser.command");
        assertEquals(ProductDetailsModel.EULA_URL + "\n", Files.readString(home.resolve("browser.url")));
    }
}
