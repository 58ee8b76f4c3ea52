/*
 * Fills the devices table with one row for each folder the storage service reports, and deletes a
 * chosen device's folder when Delete is pressed. The constructor wires the button. refresh
 * rebuilds every row from disk, and row walks one device folder to count its regular files, add up
 * their sizes and format a time. delete removes the selected row only after the whole folder is
 * gone from disk.
 */
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Lists the storage folder's devices and deletes a device's backup.
 */
public class DeviceListModel {
    private static final Logger LOGGER = LogManager.getLogger(DeviceListModel.class);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final DeviceListTable table;

    public DeviceListModel(DeviceListTable table) {
        this.table = table;
        // Delete acts at once on whatever row is selected, with no confirmation step.
        table.getDeleteButton().setOnAction(event -> delete());
    }

    public void refresh() {
        List<List<String>> rows = new ArrayList<>();
        try {
            for (Path device : AppContext.INSTANCE.getStorageService().getDevices()) {
                // Rows built before a failure are kept, because setAll runs after the catch: if
                // the third device throws, the first two still reach the table.
                rows.add(row(device));
            }
        } catch (IOException | UncheckedIOException e) {
            LOGGER.warn("Could not list the devices in {}", storage(), e);
        }
        table.getTable().getItems().setAll(rows);
    }

    private static List<String> row(Path device) throws IOException {
        try (Stream<Path> walk = Files.walk(device)) {
            List<Path> files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
            long size = files.stream().mapToLong(file -> file.toFile().length()).sum();
            // A device with no regular files shows "Never". Otherwise the time is the device
            // folder's own modification time in the system zone, formatted to the minute.
            String last = files.isEmpty() ? "Never" : TIME.format(LocalDateTime.ofInstant(Files.getLastModifiedTime(device).toInstant(), ZoneId.systemDefault()));
            return List.of(device.getFileName().toString(), String.valueOf(files.size()), QuotaWindow.formatSize(size), last);
        }
    }

    private void delete() {
        List<String> row = table.getTable().getSelectionModel().getSelectedItem();
        if (row == null) {
            return;
        }
        // Reverse order puts each child before its parent, so every folder is already empty when
        // its turn comes. A failure leaves the row in place, with whatever was not yet deleted
        // still on disk.
        try (Stream<Path> walk = Files.walk(storage().resolve(row.get(0)))) {
            for (Path path : walk.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(path);
            }
            table.getTable().getItems().remove(row);
        } catch (IOException e) {
            LOGGER.error("Could not delete device {}", row.get(0), e);
        }
    }

    private static Path storage() {
        return AppContext.INSTANCE.getStorageService().getStorageFolder();
    }
}
