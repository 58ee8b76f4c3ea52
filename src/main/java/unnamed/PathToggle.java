/*
 * A "?" button. showHelp makes each press open the given text in an information dialog over the
 * button's window, replacing any earlier handler.
 */
package unnamed;

import javafx.scene.control.Button;

/**
 * A small help or open button.
 */
public class PathToggle extends Button {
    public PathToggle() {
        super("?");
    }

    public void showHelp(String text) {
        setOnAction(event -> new MessageDialog(text, MessageDialog.DialogType.INFO).show(getScene().getWindow()));
    }
}
