/*
 * A toggle button whose label follows its state as "On" or "Off". bind ties it to one setting: it
 * loads the stored value first and then writes each later change back as "true" or "false".
 */
package unnamed;

import com.ralvotec.behavior.settings.ISetting;
import com.ralvotec.settings.model.SettingName;

import javafx.beans.binding.Bindings;
import javafx.scene.control.ToggleButton;

/**
 * An on/off toggle; bound to a setting, it shows the stored value and saves each change at once.
 */
public class FolderChooser extends ToggleButton {
    private SettingName name;

    public FolderChooser() {
        textProperty().bind(Bindings.when(selectedProperty()).then("On").otherwise("Off"));
    }

    public void bind(SettingName name) {
        this.name = name;
        // Loading before the listener is added keeps the initial value from being written back.
        refresh();
        ISetting setting = AppContext.INSTANCE.getSettingsProvider().getSetting(name);
        selectedProperty().addListener((value, was, on) -> {
            // The listener writes only when the value differs from the stored one, so a refresh
            // from that same setting saves nothing.
            if (!String.valueOf(on).equals(setting.getValue())) {
                setting.setValue(String.valueOf(on));
            }
        });
    }

    public void refresh() {
        setSelected(AppContext.INSTANCE.getSettingsProvider().isOn(name));
    }
}
