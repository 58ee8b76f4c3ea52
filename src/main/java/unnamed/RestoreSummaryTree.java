/*
 * Shows restored files as a tree of categories built by RestoreTree.root, with every category
 * expanded; the constructor starts with an empty tree.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import javafx.scene.control.TreeView;

/**
 * The files restored.
 */
public class RestoreSummaryTree extends TreeView<String> {
    public RestoreSummaryTree() {
        setShowRoot(false);
        show(Map.of());
    }

    public void show(Map<String, List<String>> restored) {
        setRoot(RestoreTree.root(restored));
        getRoot().getChildren().forEach(category -> category.setExpanded(true));
    }
}
