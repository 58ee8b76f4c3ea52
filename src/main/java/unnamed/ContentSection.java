package unnamed;

import javafx.beans.value.ObservableValue;
import javafx.scene.layout.GridPane;

/**
 * A console page: one grid of content, shown by its tab's navigator.
 */
public class ContentSection {
    private final ObservableValue<String> title;
    private final GridPane grid = new GridPane();

    public ContentSection(ObservableValue<String> title, int index) {
        this.title = title;
    }

    public ObservableValue<String> getTitle() {
        return title;
    }

    public GridPane contentGrid() {
        return grid;
    }

    public GridPane getContentGrid() {
        return grid;
    }

    public GridPane getGrid() {
        return grid;
    }

    /**
     * Called each time the page is shown.
     */
    public void reset() {
    }
}
