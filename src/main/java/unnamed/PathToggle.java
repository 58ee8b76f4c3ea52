package unnamed;

import javafx.scene.control.Button;

/**
 * A small help or open button.
 */
public class PathToggle extends Button {
    public PathToggle() {
        super("?");
    }
}
