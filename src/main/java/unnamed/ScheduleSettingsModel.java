/*
 * Binds the schedule page to its settings: three toggles, two exclusion time fields and a
 * read-only warning box. A time field saves to its setting only when its text parses. An
 * unreadable entry stays on screen while the stored value keeps its last good time. update
 * recomputes the warning after each edit or toggle change, and once at construction.
 */
package unnamed;

import com.ralvotec.behavior.settings.ISetting;
import com.ralvotec.settings.model.SettingName;

/**
 * Binds the schedule page's controls to the schedule settings; the warning box tells what is amiss.
 */
public class ScheduleSettingsModel {
    private final FolderChooser continuousToggle;
    private final FolderChooser dailyToggle;
    private final ScheduleField excludeFromField;
    private final ScheduleField excludeToField;
    private final ScheduleField warningBox;

    public ScheduleSettingsModel(FolderChooser continuousToggle, FolderChooser excludeIntervalToggle, FolderChooser dailyToggle, ScheduleField excludeFromField, ScheduleField excludeToField, ScheduleField warningBox, PathToggle info) {
        this.continuousToggle = continuousToggle;
        this.dailyToggle = dailyToggle;
        this.excludeFromField = excludeFromField;
        this.excludeToField = excludeToField;
        this.warningBox = warningBox;
        continuousToggle.bind(SettingName.CONTINUOUS_SCHEDULE);
        excludeIntervalToggle.bind(SettingName.EXCLUDE_INTERVAL);
        dailyToggle.bind(SettingName.DAILY_BACKUP);
        bind(excludeFromField, SettingName.EXCLUDE_FROM);
        bind(excludeToField, SettingName.EXCLUDE_TO);
        // Only the continuous and daily toggles affect the warning, so the exclude interval toggle
        // gets no listener.
        continuousToggle.selectedProperty().addListener(value -> update());
        dailyToggle.selectedProperty().addListener(value -> update());
        warningBox.setEditable(false);
        info.showHelp("Continuous backup starts a backup each hour, daily backup one a day. No scheduled backup starts inside the"
                + " excluded interval, given as HH:MM to HH:MM; it may cross midnight.");
        update();
    }

    private void bind(ScheduleField field, SettingName name) {
        ISetting setting = AppContext.INSTANCE.getSettingsProvider().getSetting(name);
        field.setText(setting.getValue());
        field.textProperty().addListener((value, was, text) -> {
            // Example: typing 7:3 on the way to 7:30 saves nothing until 7:30 parses, and the
            // trimmed text is what is stored.
            if (ScheduleService.parse(text) != null) {
                setting.setValue(text.trim());
            }
            update();
        });
    }

    private void update() {
        String warning = !continuousToggle.isSelected() && !dailyToggle.isSelected() ? "No backup scheduled." : "";
        // A bad time overrides the no-schedule warning, and with both fields bad the later to
        // field is reported. Example: from 25:00 and to x shows Time not HH:MM: x.
        for (ScheduleField field : new ScheduleField[] {excludeFromField, excludeToField}) {
            if (ScheduleService.parse(field.getText()) == null) {
                warning = "Time not HH:MM: " + field.getText();
            }
        }
        warningBox.setText(warning);
    }
}
