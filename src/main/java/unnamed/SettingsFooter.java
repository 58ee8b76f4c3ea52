package unnamed;

import javafx.scene.control.Label;

/**
 * The settings pages' footer.
 */
public class SettingsFooter extends Label {
}
