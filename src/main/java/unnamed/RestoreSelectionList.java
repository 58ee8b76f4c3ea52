package unnamed;

import javafx.scene.control.ListView;

/**
 * The files of the category being restored.
 */
public class RestoreSelectionList extends ListView<String> {
}
