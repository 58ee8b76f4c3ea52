package unnamed;

import javafx.scene.control.TreeView;

/**
 * A device's backed-up files by category.
 */
public class RestoreTree extends TreeView<String> {
    public RestoreTree(AppContext context) {
    }
}
