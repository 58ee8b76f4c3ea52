/*
 * Tests the reporting log pages over a log file of three tab-separated entries dated 31, 29 and 1
 * days back. The recent page must list only the two newer entries, newest first, with the message
 * repeated in a tooltip. The three search buttons filter, reload and clear the list. The 31-day
 * entry must have moved to logs-archive.txt and must appear on the second page.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReportingTest {
    @TempDir
    Path home;

    private static String entry(int days, String result, String message) {
        // One log line: the time moved back by the given days in LogService's format, then result
        // and message, separated by tabs.
        return LocalDateTime.now().minusDays(days).format(LogService.TIME) + "\t" + result + "\t" + message + "\n";
    }

    private static void fire(String selector, int index) throws Exception {
        ConsoleFixture.fx(() -> {
            ((Button) AppContext.INSTANCE.getRootView().lookupAll(selector).toArray()[index]).fire();
            return null;
        });
    }

    private static List<String> shown() throws Exception {
        LogList list = ConsoleFixture.lookup(".list-view");
        // Each entry is an array whose indexes 1 and 2 hold result and message, joined here with a
        // space.
        return ConsoleFixture.fx(() -> list.getItems().stream().map(e -> e[1] + " " + e[2]).toList());
    }

    @Test
    void logPagesListSearchRefreshAndArchive() throws Exception {
        Files.writeString(home.resolve("logs.txt"), entry(31, "Success", "Old backup") + entry(29, "Failed", "Restore failed")
                + entry(1, "Success", "Backup of 5 files"));
        ConsoleFixture.open(home);
        fire("#reporting-tab-header", 0);
        fire(".preview-grid-reporting-item", 0);
        // Newest first; the 31-day-old entry is left off this page.
        assertEquals(List.of("Success Backup of 5 files", "Failed Restore failed"), shown());
        LogList list = ConsoleFixture.lookup(".list-view");
        // Cells are built during layout, so wait until their labels exist.
        ConsoleFixture.waitUntil(() -> !list.lookupAll(".list-cell .label").isEmpty());
        // The second cell label in lookup order carries the message as its tooltip.
        assertEquals("Backup of 5 files", ConsoleFixture.fx(() -> ((Label) list.lookupAll(".list-cell .label").toArray()[1]).getTooltip().getText()));
        assertTrue(ConsoleFixture.fx(list::getHeight) > 100);

        TextField search = ConsoleFixture.lookup(".search-logs-field");
        ConsoleFixture.fx(() -> {
            search.setText("RESTORE");
            return null;
        });
        // "RESTORE" finds "Restore failed", so the search ignores case.
        fire(".log-search-first", 0);
        assertEquals(List.of("Failed Restore failed"), shown());
        AppContext.INSTANCE.getLogService().add(false, "Restore failed again");
        // The third button reloads with the entry added since, still filtered and newest first.
        fire(".log-search-third", 0);
        assertEquals(List.of("Failed Restore failed again", "Failed Restore failed"), shown());
        ConsoleFixture.fx(() -> {
            search.setText("nothing like it");
            return null;
        });
        fire(".log-search-first", 0);
        assertEquals(List.of(), shown());
        // The second button empties the field and lists all three current entries again.
        fire(".log-search-second", 0);
        assertEquals("", ConsoleFixture.fx(search::getText));
        assertEquals(3, shown().size());

        // Only the first ten characters, the start of the timestamp, are compared between the
        // archive line and the old entry.
        assertEquals(List.of(entry(31, "Success", "Old backup").substring(0, 10)),
                Files.readAllLines(home.resolve("logs-archive.txt")).stream().map(l -> l.substring(0, 10)).toList());
        fire(".preview-grid-reporting-item", 1);
        assertEquals(List.of("Success Old backup"), shown());
    }
}
