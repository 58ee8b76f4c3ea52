/*
 * Holds the console window's observable set of status flags, which other parts add to and remove
 * from, and brings the main stage forward or shows release notes.
 */
package unnamed;

import com.ralvotec.model.StatusFlag;

import javafx.collections.FXCollections;
import javafx.collections.ObservableSet;
import javafx.scene.control.Alert;
import javafx.stage.Stage;

/**
 * A console window with its status flags.
 */
public class BaseWindow {
    private final ObservableSet<StatusFlag> statusFlags = FXCollections.observableSet();

    public ObservableSet<StatusFlag> getStatusFlags() {
        return statusFlags;
    }

    public void bringToFront() {
        Stage stage = AppContext.INSTANCE.getMainStage();
        // Restores a minimized window before showing and raising it.
        stage.setIconified(false);
        stage.show();
        stage.toFront();
    }

    public void showReleaseNotes(String version, String notes) {
        Alert alert = new Alert(Alert.AlertType.INFORMATION, notes);
        alert.setTitle("Release Notes");
        alert.setHeaderText("Version " + version);
        // show does not block, so the caller continues while the alert is open.
        alert.show();
    }
}
