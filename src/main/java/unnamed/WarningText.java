package unnamed;

import javafx.beans.value.ObservableValue;
import javafx.scene.control.Label;

/**
 * A warning under a setting.
 */
public class WarningText extends Label {
    public void bindText(ObservableValue<String> text) {
        textProperty().bind(text);
    }
}
