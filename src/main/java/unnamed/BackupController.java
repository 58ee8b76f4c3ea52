/*
 * Keeps the catalog and the user's backup selection, loading locations and filters from line files
 * in the storage database. The selection is stored inverted: selection.txt lists the catalog files
 * left out, so files added to the catalog later count as selected.
 */
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The backup locations, filters, schedules and backup set.
 */
public class BackupController {
    private final Catalog catalog = new Catalog();

    public Catalog getCatalog() {
        return catalog;
    }

    public void loadLocations() {
        catalog.setLocations(lines("locations.txt"));
    }

    public void loadFilters() {
        catalog.setFilters(lines("filters.txt"));
    }

    public void loadSchedules() {
        AppContext.INSTANCE.getScheduleService().load();
    }

    /**
     * The catalog's files less those the user took out (kept in selection.txt).
     */
    public Set<Path> getSelection() {
        // LinkedHashSet keeps catalog order; an excluded line removes only a path equal to the one
        // built from it.
        Set<Path> selection = new LinkedHashSet<>(catalog.files());
        lines("selection.txt").forEach(line -> selection.remove(Path.of(line)));
        return selection;
    }

    public void applySelection(Set<Path> selection, boolean backupNow) {
        // E.g. a catalog of a, b and c with selection {a} writes the lines b and c, each ended by
        // a newline; selecting everything writes an empty file.
        String excluded = catalog.files().stream().filter(file -> !selection.contains(file)).map(file -> file + "\n").collect(Collectors.joining());
        try {
            // Written before the backup starts, so a write failure throws and no backup begins.
            Files.writeString(AppContext.INSTANCE.getStorageService().getDatabase().file("selection.txt"), excluded);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (backupNow) {
            AppContext.INSTANCE.backup().start();
        }
    }

    /**
     * The data file's lines, trimmed, blank ones left out.
     */
    static List<String> lines(String name) {
        Path file = AppContext.INSTANCE.getStorageService().getDatabase().file(name);
        try {
            return Files.exists(file) ? Files.readAllLines(file).stream().map(String::trim).filter(line -> !line.isEmpty()).toList() : List.of();
        } catch (IOException e) {
            // Read errors surface as UncheckedIOException instead of an empty list.
            throw new UncheckedIOException(e);
        }
    }
}
