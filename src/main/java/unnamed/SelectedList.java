package unnamed;

import javafx.scene.control.ListView;

/**
 * The files of the category being edited.
 */
public class SelectedList extends ListView<String> {
}
