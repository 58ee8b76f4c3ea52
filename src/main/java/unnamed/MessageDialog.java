/*
 * Builds a JavaFX alert from a dialog type, which supplies the default title and the alert style,
 * and shows it modally. show blocks until the user closes the alert, so it must be called on the
 * JavaFX application thread.
 */
package unnamed;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.stage.Window;

/**
 * Modal message; CONFIRM asks OK or Cancel, the other types show OK only.
 */
public class MessageDialog {
    public enum DialogType {
        SUCCESS("Success", Alert.AlertType.INFORMATION),
        ERROR("Error", Alert.AlertType.ERROR),
        INFO("Information", Alert.AlertType.INFORMATION),
        CONFIRM("Confirm", Alert.AlertType.CONFIRMATION);

        private final String title;
        private final Alert.AlertType alertType;

        DialogType(String title, Alert.AlertType alertType) {
            this.title = title;
            this.alertType = alertType;
        }
    }

    private final String title;
    private final String text;
    private final DialogType type;

    public MessageDialog(String text, DialogType type) {
        // The type's title is used when none is given; ERROR, for example, gives "Error".
        this(type.title, text, type);
    }

    public MessageDialog(String title, String text, DialogType type) {
        this.title = title;
        this.text = text;
        this.type = type;
    }

    /** Waits until the dialog is closed; true when OK was pressed. */
    public boolean show(Window owner) {
        final Alert alert = new Alert(type.alertType, text);
        alert.setTitle(title);
        // A null header leaves only the text in the dialog body.
        alert.setHeaderText(null);
        // Without an owner, the alert is not tied to any window.
        if (owner != null) {
            alert.initOwner(owner);
        }
        // Any button other than OK, Cancel included, gives false.
        return alert.showAndWait().filter(ButtonType.OK::equals).isPresent();
    }
}
