package unnamed;

import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;

/**
 * The log entries: time, result icon (its tooltip holds the message) and message.
 */
public class LogList extends ListView<String[]> {
    private final boolean current;

    public LogList(boolean current) {
        this.current = current;
        setCellFactory(list -> new ListCell<>() {
            @Override
            protected void updateItem(String[] entry, boolean empty) {
                super.updateItem(entry, empty);
                setGraphic(empty || entry == null ? null : row(entry));
            }
        });
    }

    /**
     * Reads the log (current or archived) again and shows the entries containing the filter.
     */
    public void show(String filter) {
        getItems().setAll(AppContext.INSTANCE.getLogService().read(current, filter));
    }

    private static HBox row(String[] entry) {
        boolean succeeded = "Success".equals(entry[1]);
        Label icon = new Label(succeeded ? "\u2714" : "\u2716");
        icon.setTextFill(succeeded ? Color.GREEN : Color.RED);
        icon.setTooltip(new Tooltip(entry[2]));
        return new HBox(10, new Label(entry[0]), icon, new Label(entry[2]));
    }
}
