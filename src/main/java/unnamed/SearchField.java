/*
 * A text field whose prompt reads Search while it is empty.
 */
package unnamed;

import javafx.scene.control.TextField;

/**
 * A search field.
 */
public class SearchField extends TextField {
    public SearchField() {
        setPromptText("Search");
    }
}
