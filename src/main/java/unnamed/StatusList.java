package unnamed;

import javafx.scene.control.ListView;

/**
 * The backup set with a backed-up mark.
 */
public class StatusList extends ListView<String> {
    public StatusList(boolean marked) {
    }
}
