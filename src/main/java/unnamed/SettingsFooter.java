/*
 * A label telling the user that settings changes are saved right away.
 */
package unnamed;

import javafx.scene.control.Label;

/**
 * The settings pages' footer.
 */
public class SettingsFooter extends Label {
    public SettingsFooter() {
        super("Changes are saved as soon as you make them.");
    }
}
