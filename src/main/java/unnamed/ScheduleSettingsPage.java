/*
 * Lays out the schedule settings page directly in the content grid, with no nested grids. A title
 * with an info toggle comes first. Below it sit the continuous, exclude-interval and daily backup
 * options, each with a FolderChooser on the right, a from/to row under the exclude option, and a
 * final ScheduleField on row 5. All choosers, the three ScheduleField instances and the info
 * toggle go to a ScheduleSettingsModel in AppContext.pageRegistry. The page itself only binds
 * label texts, styles the labels and places the nodes.
 */
package unnamed;

import javafx.scene.control.Label;

public class ScheduleSettingsPage extends ContentSection {
    private final Label scheduleSettingsTitle;
    private final Label continuousScheduleLabel;
    private final Label excludeIntervalLabel;
    private final Label dailyBackupLabel;
    
    /**
     * This label is placed between the from and to pickers on row 3.
     */
    private final Label excludeIntervalSeparatorLabel;
    
    private final FolderChooser continuousScheduleToggle;
    private final FolderChooser excludeIntervalToggle;
    
    private final FolderChooser dailyBackupToggle;
    
    /**
     * The from and to pickers are only placed here; their values are read and written through the
     * model they are passed to.
     */
    private final ScheduleField excludeIntervalFromPicker;
    private final ScheduleField excludeIntervalToPicker;
    
    private final ScheduleField scheduleWarningBox;
    private final PathToggle scheduleSettingsInfo;
    
    public ScheduleSettingsPage() {
        super(TextKeys.SCHEDULE_PAGE_TITLE.localized(), 1);
        
        scheduleSettingsTitle = new Label();
        
        continuousScheduleLabel = new Label();
        excludeIntervalLabel = new Label();
        dailyBackupLabel = new Label();

        excludeIntervalSeparatorLabel = new Label();
        
        continuousScheduleToggle = new FolderChooser();
        excludeIntervalToggle = new FolderChooser();
        
        dailyBackupToggle = new FolderChooser();
        
        excludeIntervalFromPicker = new ScheduleField();
        excludeIntervalToPicker = new ScheduleField();
        
        scheduleWarningBox = new ScheduleField();
        scheduleSettingsInfo = new PathToggle();
        
        bindLabelTexts();
        applyStyleClasses();
        buildLayout();
        
        registerPageModel();
    }
    
    private void bindLabelTexts() {
        scheduleSettingsTitle.textProperty().bind(TextKeys.SCHEDULE_SETTINGS_TITLE.localized());
        
        continuousScheduleLabel.textProperty().bind(TextKeys.CONTINUOUS_SCHEDULE_LABEL.localized());
        excludeIntervalLabel.textProperty().bind(TextKeys.EXCLUDE_INTERVAL_LABEL.localized());
        excludeIntervalSeparatorLabel.textProperty().bind(TextKeys.EXCLUDE_INTERVAL_SEPARATOR.localized());
        dailyBackupLabel.textProperty().bind(TextKeys.DAILY_BACKUP_LABEL.localized());
    }

    private void applyStyleClasses() {
        StyleUtil.addPageStyle(super.getContentGrid().getStyleClass());
        
        StyleUtil.addTitleStyle(scheduleSettingsTitle.getStyleClass());
        // On this page ids are set together with the style classes, not with the text bindings.
        scheduleSettingsTitle.setId("schedule-settings-section");
        
        StyleUtil.addOptionStyle(continuousScheduleLabel.getStyleClass());
        continuousScheduleLabel.setId("continuous-schedule-option");
        
        StyleUtil.addOptionStyle(excludeIntervalLabel.getStyleClass());
        excludeIntervalLabel.setId("exclude-interval-option");
        StyleUtil.addOptionStyle(excludeIntervalSeparatorLabel.getStyleClass());
        excludeIntervalSeparatorLabel.setId("exclude-interval-separator");
        
        StyleUtil.addOptionStyle(dailyBackupLabel.getStyleClass());
        dailyBackupLabel.setId("daily-backup-option");
    }

    private void buildLayout() {
        // Each title and option label spans columns 0 to 3 (columnSpan 4). Its toggle sits in
        // column 5, leaving column 4 empty in between.
        getContentGrid().add(scheduleSettingsTitle, 0, 0, 4, 1);
        getContentGrid().add(scheduleSettingsInfo, 5, 0);
        
        getContentGrid().add(continuousScheduleLabel, 0, 1, 4, 1);
        getContentGrid().add(continuousScheduleToggle, 5, 1);
        
        getContentGrid().add(excludeIntervalLabel, 0, 2, 4, 1);
        getContentGrid().add(excludeIntervalToggle, 5, 2);
        // The from picker, the separator label and the to picker each take a single cell in
        // columns 0, 1 and 2 of row 3, under the exclude label's span.
        getContentGrid().add(excludeIntervalFromPicker, 0, 3);
        getContentGrid().add(excludeIntervalSeparatorLabel, 1, 3);
        getContentGrid().add(excludeIntervalToPicker, 2, 3);
        
        getContentGrid().add(dailyBackupLabel, 0, 4, 4, 1);
        getContentGrid().add(dailyBackupToggle, 5, 4);
        
        // A single cell at column 0 of row 5, so the first primaryColumn constraint bounds its
        // width.
        getContentGrid().add(scheduleWarningBox, 0, 5);
        
        // There are seven constraints: rowConstraint for rows 0 to 5 and lastRowConstraint for row
        // 6, which holds no node.
        getContentGrid().getRowConstraints().addAll(GridConstraintsFactory.rowConstraint(),
                GridConstraintsFactory.rowConstraint(),
                GridConstraintsFactory.rowConstraint(),
                GridConstraintsFactory.rowConstraint(),
                GridConstraintsFactory.rowConstraint(),
                GridConstraintsFactory.rowConstraint(),
                     GridConstraintsFactory.lastRowConstraint() 
                );
        
        // Six constraints for columns 0 to 5: primaryColumn for the four columns that the spans
        // and pickers use, fillColumn for the empty column 4, and trailingColumn for the toggles
        // in column 5. A new column shifts which constraint applies to each index.
        getContentGrid().getColumnConstraints().addAll(GridConstraintsFactory.primaryColumn(),
                GridConstraintsFactory.primaryColumn(), 
                GridConstraintsFactory.primaryColumn(),
                GridConstraintsFactory.primaryColumn(),
                GridConstraintsFactory.fillColumn(),
                     GridConstraintsFactory.trailingColumn()
                );
    }
    @Override public void reset() {
    }
    
    private void registerPageModel() {
        // Positional arguments: the three FolderChooser and three ScheduleField arguments share
        // types, so an order that differs from ScheduleSettingsModel's constructor still compiles.
        AppContext.pageRegistry.register(new ScheduleSettingsModel(
            continuousScheduleToggle, 
            excludeIntervalToggle, 
            dailyBackupToggle, 
            excludeIntervalFromPicker, 
            excludeIntervalToPicker, 
            scheduleWarningBox, 
            scheduleSettingsInfo
        ));
    }
}
