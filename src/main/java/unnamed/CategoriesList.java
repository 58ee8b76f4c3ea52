package unnamed;

import javafx.scene.control.ListView;

/**
 * The backup categories with their file counts.
 */
public class CategoriesList extends ListView<String> {
    public CategoriesList(AppContext context) {
    }
}
