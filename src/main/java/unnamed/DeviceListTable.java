/*
 * A vertical box, with 8 pixels between children, holding a four-column table of string lists and
 * a Delete button below it. Callers fill the rows and handle the button through the two getters.
 */
package unnamed;

import java.util.List;

import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.layout.VBox;

/**
 * The devices table (one row a device: name, files, size, last backup) with its Delete button.
 */
public class DeviceListTable extends VBox {
    private final TableView<List<String>> table = new TableView<>();
    private final Button deleteButton = new Button("Delete");

    public DeviceListTable() {
        super(8);
        String[] headers = {"Device", "Files", "Size", "Last Backup"};
        for (int i = 0; i < headers.length; i++) {
            final int index = i;
            TableColumn<List<String>, String> column = new TableColumn<>(headers[i]);
            // Column i shows element i of its row, so each row needs at least four entries, in the
            // order of the headers.
            column.setCellValueFactory(row -> new ReadOnlyStringWrapper(row.getValue().get(index)));
            table.getColumns().add(column);
        }
        // When the table is resized, the last column takes up the change in width first.
        table.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY_FLEX_LAST_COLUMN);
        table.setId("device-list-table");
        deleteButton.setId("delete-device-button");
        getChildren().addAll(table, deleteButton);
    }

    public TableView<List<String>> getTable() {
        return table;
    }

    public Button getDeleteButton() {
        return deleteButton;
    }
}
