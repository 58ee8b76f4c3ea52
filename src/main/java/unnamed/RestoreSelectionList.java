/*
 * Lists the files of one category with a check box each, plus a text filter over them. show fills
 * a map from file to check state and then the backing list. The cell factory reads each row's
 * state from that map, and checkedFiles reads the states back in the order the files were given.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.scene.control.ListView;
import javafx.scene.control.cell.CheckBoxListCell;

/**
 * The files of the category being restored.
 */
public class RestoreSelectionList extends ListView<String> {
    /**
     * File to check state, in the order passed to show; replaced as a whole on each show.
     */
    final Map<String, BooleanProperty> checked = new LinkedHashMap<>();
    private final ObservableList<String> files = FXCollections.observableArrayList();
    private final FilteredList<String> shown = new FilteredList<>(files);

    public RestoreSelectionList() {
        setItems(shown);
        setCellFactory(CheckBoxListCell.forListView(checked::get));
    }

    /**
     * Shows the files, checked when chosen (all of them when none were chosen yet).
     */
    public void show(List<String> all, List<String> chosen) {
        checked.clear();
        // Example: with all [a, b] and chosen [a], only a starts checked; with chosen null, both
        // do. The map is filled before the list so each new row can find its property.
        all.forEach(file -> checked.put(file, new SimpleBooleanProperty(chosen == null || chosen.contains(file))));
        files.setAll(all);
    }

    public void filter(String text) {
        // Case-insensitive substring match, and an empty text keeps every file. Hidden files keep
        // their check state, so checkedFiles still returns them.
        shown.setPredicate(file -> file.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT)));
    }

    public List<String> checkedFiles() {
        return checked.keySet().stream().filter(file -> checked.get(file).get()).toList();
    }
}
