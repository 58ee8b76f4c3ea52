/*
 * Lists a device's stored files grouped by category, read from the device's folder under the
 * storage folder. show walks that folder, groups the relative paths by Catalog.categoryOf and
 * rebuilds the tree through root, which the summary tree also uses. mark then labels categories
 * with their counts of chosen files. The files map and device field hold the last shown state and
 * are package-visible.
 */
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javafx.scene.control.Label;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;

/**
 * A device's backed-up files by category.
 */
public class RestoreTree extends TreeView<String> {
    /**
     * Category to relative file paths, sorted by path within each category; cleared on each show.
     */
    final Map<String, List<String>> files = new HashMap<>();
    private final AppContext context;
    String device;

    public RestoreTree(AppContext context) {
        this.context = context;
        setShowRoot(false);
        setRoot(new TreeItem<>());
    }

    /**
     * Shows the device's files, each by its path in the device's folder.
     */
    public void show(String device) {
        this.device = device;
        files.clear();
        if (device != null) {
            Path folder = context.getStorageService().getStorageFolder().resolve(device);
            try (Stream<Path> paths = Files.walk(folder)) {
                // Sorting before grouping keeps each category's list in path order. Paths are
                // stored relative, so a file at folder/docs/a.txt is stored as docs/a.txt.
                paths.filter(Files::isRegularFile).sorted().forEach(file -> files.computeIfAbsent(Catalog.categoryOf(file), category -> new ArrayList<>())
                        .add(folder.relativize(file).toString()));
            } catch (IOException | UncheckedIOException e) {
                // A read failure, including one raised while streaming, leaves an empty tree
                // rather than a partial one.
                files.clear();
            }
        }
        setRoot(root(files));
    }

    /**
     * Marks the categories in the restore set with their number of chosen files.
     */
    public void mark(Map<String, List<String>> chosen) {
        // Example: a category with three chosen files gets a check mark and 3, and categories not
        // in chosen lose any earlier label.
        getRoot().getChildren().forEach(item -> item.setGraphic(chosen.containsKey(item.getValue()) ? new Label("\u2714 " + chosen.get(item.getValue()).size()) : null));
    }

    static TreeItem<String> root(Map<String, List<String>> byCategory) {
        TreeItem<String> root = new TreeItem<>();
        root.setExpanded(true);
        // Categories appear in Catalog.CATEGORIES order, and a category missing from that list is
        // not shown even if it has files.
        Catalog.CATEGORIES.stream().filter(byCategory::containsKey).forEach(category -> {
            TreeItem<String> item = new TreeItem<>(category);
            byCategory.get(category).forEach(file -> item.getChildren().add(new TreeItem<>(file)));
            root.getChildren().add(item);
        });
        return root;
    }
}
