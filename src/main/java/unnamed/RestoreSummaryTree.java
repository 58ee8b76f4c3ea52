package unnamed;

import javafx.scene.control.TreeView;

/**
 * The files restored.
 */
public class RestoreSummaryTree extends TreeView<String> {
}
