package unnamed;

/**
 * Binds the schedule page's controls to the schedule settings.
 */
public class ScheduleSettingsModel {
    public ScheduleSettingsModel(FolderChooser continuousToggle, FolderChooser excludeIntervalToggle, FolderChooser dailyToggle, ScheduleField excludeFromField, ScheduleField excludeToField, ScheduleField warningBox, PathToggle info) {
    }

    public void refresh() {
    }
}
