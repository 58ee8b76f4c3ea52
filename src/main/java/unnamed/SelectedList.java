/*
 * Lists files with check boxes whose states come from the map passed to show. The map's key order
 * sets the row order, and the cell factory looks up each row's state in it.
 */
package unnamed;

import java.util.Map;

import javafx.beans.property.BooleanProperty;
import javafx.scene.control.ListView;
import javafx.scene.control.cell.CheckBoxListCell;

/**
 * The files of the category being edited, each with a check box.
 */
public class SelectedList extends ListView<String> {
    /**
     * Empty until show, so no row has a state before then.
     */
    private Map<String, BooleanProperty> checks = Map.of();

    public SelectedList() {
        setCellFactory(CheckBoxListCell.forListView(this::checkedProperty));
    }

    public BooleanProperty checkedProperty(String item) {
        return checks.get(item);
    }

    public void show(Map<String, BooleanProperty> checks) {
        this.checks = checks;
        getItems().setAll(checks.keySet());
    }
}
