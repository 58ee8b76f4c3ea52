package unnamed;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

/**
 * The backup locations, filters, schedules and backup set.
 */
public class BackupController {
    private final Catalog catalog = new Catalog();

    public Catalog getCatalog() {
        return catalog;
    }

    public void loadLocations() {
    }

    public void loadFilters() {
    }

    public void loadSchedules() {
    }

    public Set<Path> getSelection() {
        return new HashSet<>();
    }

    public void applySelection(Set<Path> selection, boolean backupNow) {
    }
}
