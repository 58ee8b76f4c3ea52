package unnamed;

import javafx.beans.binding.Bindings;
import javafx.scene.control.ToggleButton;

/**
 * An on/off toggle.
 */
public class FolderChooser extends ToggleButton {
    public FolderChooser() {
        textProperty().bind(Bindings.when(selectedProperty()).then("On").otherwise("Off"));
    }
}
