package unnamed;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import javafx.scene.control.ListView;

/**
 * The backup categories with their file counts.
 */
public class CategoriesList extends ListView<String> {
    private final AppContext context;

    public CategoriesList(AppContext context) {
        this.context = context;
    }

    /**
     * Shows each category as "name (files in the set of files in the catalog)".
     */
    public void show(Set<Path> selection) {
        List<Path> files = context.getBackupController().getCatalog().files();
        getItems().setAll(Catalog.CATEGORIES.stream().map(category -> category + " ("
                + selection.stream().filter(file -> Catalog.categoryOf(file).equals(category)).count() + " of "
                + files.stream().filter(file -> Catalog.categoryOf(file).equals(category)).count() + ")").toList());
    }
}
