/*
 * Builds the general settings page from three sections (general, alerts and backup) and a footer.
 * Each section is a title row with a help toggle, above a grid of option labels with their
 * FolderChooser controls in column 2. Label texts are bound to localized TextKeys, and each
 * label's id is set to the same key string. After layout, the choosers, the footer and the help
 * toggles are passed to a GeneralSettingsModel registered in AppContext.pageRegistry, and reset
 * refreshes that model. The first backup row is placed only when
 * BrowserLauncher.options.showBackupOptionZero is set.
 */
package unnamed;

import javafx.geometry.Orientation;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;

public class GeneralSettingsPage extends ContentSection {

    private final Label generalSettingsTitle;
    private final Label generalSettingsDescription;
    private final Label generalSettingsOptionOne;
    private final Label generalSettingsOptionTwo;
    
    private final Separator generalSettingsSeparator;
    
    private final Label alertsTitle;
    private final Label alertsOptionOne;
    private final Label alertsOptionTwo;
    
    private final Separator alertsSeparator;
    
    private final Label backupTitle;
    private final Label backupOptionZero;
    private final Label backupOptionOne;
    private final Label backupOptionTwo;
    
    /**
     * Each chooser sits in column 2 of its section grid, beside its option label. The page never
     * reads the choosers' state; only the model receives them.
     */
    private final FolderChooser generalSettingsToggleOne;
    private final FolderChooser generalSettingsToggleTwo;
    
    private final FolderChooser alertsToggleOne;
    private final FolderChooser alertsToggleTwo;
    
    private final FolderChooser backupToggleZero;
    private final FolderChooser backupToggleOne;
    
    private final SettingsFooter settingsFooter;
    /**
     * Each help toggle is placed in column 2 of its section's title pane, to the right of the
     * title.
     */
    private final PathToggle generalSettingsHelp;
    private final PathToggle alertsHelp;
    private final PathToggle backupHelp;

    public GeneralSettingsPage() {
        super(TextKeys.GENERAL_PAGE_TITLE.localized(), 0);
        
        generalSettingsTitle = new Label();
        generalSettingsDescription = new Label();
        generalSettingsOptionOne = new Label();
        generalSettingsOptionTwo = new Label();
        
        generalSettingsSeparator = new Separator(Orientation.HORIZONTAL);
        
        alertsTitle = new Label();
        alertsOptionOne = new Label();
        alertsOptionTwo = new Label();
        
        alertsSeparator = new Separator(Orientation.HORIZONTAL);
        
        backupTitle = new Label();
        backupOptionZero = new Label();
        backupOptionOne = new Label();
        backupOptionTwo = new Label();
        
        generalSettingsToggleOne = new FolderChooser();
        generalSettingsToggleTwo = new FolderChooser();
        
        alertsToggleOne = new FolderChooser();
        alertsToggleTwo = new FolderChooser();
        
        backupToggleZero = new FolderChooser();
        backupToggleOne = new FolderChooser();
        
        settingsFooter = new SettingsFooter();
        generalSettingsHelp = new PathToggle();
        alertsHelp = new PathToggle();
        backupHelp = new PathToggle();
        
        // Text, styling and layout all run before registration, so the model receives widgets that
        // are already labelled and placed.
        bindLabelTexts();
        applyStyleClasses();
        buildLayout();
        
        registerPageModel();
    }
        
    private void bindLabelTexts() {
        // Binding keeps each label tied to the localized observable, so its text follows later
        // changes. Calling setText on a bound text property throws.
        generalSettingsTitle.textProperty().bind(TextKeys.GENERAL_SETTINGS_TITLE.localized());
        generalSettingsDescription.textProperty().bind(TextKeys.GENERAL_SETTINGS_DESCRIPTION.localized());
        generalSettingsOptionOne.textProperty().bind(TextKeys.GENERAL_SETTINGS_OPTION_ONE.localized());
        generalSettingsOptionTwo.textProperty().bind(TextKeys.GENERAL_SETTINGS_OPTION_TWO.localized());
        
        alertsTitle.textProperty().bind(TextKeys.ALERTS_TITLE.localized());
        alertsOptionOne.textProperty().bind(TextKeys.ALERTS_OPTION_ONE.localized());
        alertsOptionTwo.textProperty().bind(TextKeys.ALERTS_OPTION_TWO.localized());
        
        backupTitle.textProperty().bind(TextKeys.BACKUP_TITLE.localized());
        backupOptionZero.textProperty().bind(TextKeys.BACKUP_OPTION_ZERO.localized());
        backupOptionOne.textProperty().bind(TextKeys.BACKUP_OPTION_ONE.localized());
        backupOptionTwo.textProperty().bind(TextKeys.BACKUP_OPTION_TWO.localized());

        // Each id reuses the text key string, so a label can be found by its key, for example
        // through a CSS id selector or Node.lookup.
        generalSettingsTitle.setId(TextKeys.GENERAL_SETTINGS_TITLE.getKey());
        generalSettingsDescription.setId(TextKeys.GENERAL_SETTINGS_DESCRIPTION.getKey());
        generalSettingsOptionOne.setId(TextKeys.GENERAL_SETTINGS_OPTION_ONE.getKey());
        generalSettingsOptionTwo.setId(TextKeys.GENERAL_SETTINGS_OPTION_TWO.getKey());
        
        alertsTitle.setId(TextKeys.ALERTS_TITLE.getKey());
        alertsOptionOne.setId(TextKeys.ALERTS_OPTION_ONE.getKey());
        alertsOptionTwo.setId(TextKeys.ALERTS_OPTION_TWO.getKey());
        
        backupTitle.setId(TextKeys.BACKUP_TITLE.getKey());
        backupOptionZero.setId(TextKeys.BACKUP_OPTION_ZERO.getKey());
        backupOptionOne.setId(TextKeys.BACKUP_OPTION_ONE.getKey());
        backupOptionTwo.setId(TextKeys.BACKUP_OPTION_TWO.getKey());
        
    }
    
    private void applyStyleClasses() {
        StyleUtil.addTitleStyle(generalSettingsTitle.getStyleClass());
        
        StyleUtil.addDescriptionStyle(generalSettingsDescription.getStyleClass());
        
        StyleUtil.addOptionStyle(generalSettingsOptionOne.getStyleClass());
        StyleUtil.addOptionStyle(generalSettingsOptionTwo.getStyleClass());
        
        StyleUtil.addTitleStyle(alertsTitle.getStyleClass());
        StyleUtil.addOptionStyle(alertsOptionOne.getStyleClass());
        StyleUtil.addOptionStyle(alertsOptionTwo.getStyleClass());
        
        StyleUtil.addTitleStyle(backupTitle.getStyleClass());
        StyleUtil.addOptionStyle(backupOptionZero.getStyleClass());
        StyleUtil.addOptionStyle(backupOptionOne.getStyleClass());
        StyleUtil.addOptionStyle(backupOptionTwo.getStyleClass());
        
        // The footer gets the same option style class as the option labels.
        StyleUtil.addOptionStyle(settingsFooter.getStyleClass());
    }

    private void buildLayout() {
        // The inner grid uses three columns: labels in column 0, nothing in column 1, choosers in
        // column 2.
        GridPane generalSettingsInnerGridPane = new GridPane();
        StyleUtil.addPageStyle(generalSettingsInnerGridPane.getStyleClass());

        // The description spans all three columns (columnSpan 3, rowSpan 1), so the primaryColumn
        // width of column 0 does not limit it.
        generalSettingsInnerGridPane.add(generalSettingsDescription,     0, 0, 3, 1);
        generalSettingsInnerGridPane.add(generalSettingsOptionOne,       0, 1);
        generalSettingsInnerGridPane.add(generalSettingsToggleOne,       2, 1);
        
        generalSettingsInnerGridPane.add(generalSettingsOptionTwo,       0, 2);
        generalSettingsInnerGridPane.add(generalSettingsToggleTwo,       2, 2);
        
        generalSettingsInnerGridPane.getColumnConstraints().addAll(GridConstraintsFactory.primaryColumn(),
                GridConstraintsFactory.fillColumn(),
                GridConstraintsFactory.trailingColumn()
                );
        
        // This outer grid has a single column and stacks the inner grid above the separator, both
        // under one fillColumn constraint.
        GridPane generalSettingsGridPane = new GridPane();
        StyleUtil.addPageStyle(generalSettingsGridPane.getStyleClass());
        
        generalSettingsGridPane.add(generalSettingsInnerGridPane, 0, 0);
        generalSettingsGridPane.add(generalSettingsSeparator,     0, 1);
        
        generalSettingsGridPane.getColumnConstraints().add(GridConstraintsFactory.fillColumn());
        
        GridPane alertsAndNotificationsInnerGridPane = new GridPane();
        StyleUtil.addPageStyle(alertsAndNotificationsInnerGridPane.getStyleClass());

        alertsAndNotificationsInnerGridPane.add(alertsOptionOne, 0, 0);
        alertsAndNotificationsInnerGridPane.add(alertsToggleOne, 2, 0);
        
        alertsAndNotificationsInnerGridPane.add(alertsOptionTwo, 0, 1);
        alertsAndNotificationsInnerGridPane.add(alertsToggleTwo, 2, 1);
        
        alertsAndNotificationsInnerGridPane.getColumnConstraints().addAll(GridConstraintsFactory.primaryColumn(),
                GridConstraintsFactory.fillColumn(),
                GridConstraintsFactory.trailingColumn()
                );
        
        GridPane alertsAndNotificationsGridPane = new GridPane();
        StyleUtil.addPageStyle(alertsAndNotificationsGridPane.getStyleClass());

        alertsAndNotificationsGridPane.add(alertsAndNotificationsInnerGridPane, 0, 0);
        alertsAndNotificationsGridPane.add(alertsSeparator,                     0, 1);
        alertsAndNotificationsGridPane.getColumnConstraints().add(GridConstraintsFactory.fillColumn());
        
        GridPane backupSettingsGridPane = new GridPane();
        StyleUtil.addPageStyle(backupSettingsGridPane.getStyleClass());
        
        // When the flag is false, neither node is added and row 0 stays empty. The label and
        // chooser are still created, bound and styled, and backupToggleZero still goes to the
        // model.
        if(BrowserLauncher.options.showBackupOptionZero) {
            backupSettingsGridPane.add(backupOptionZero,    0, 0);
            backupSettingsGridPane.add(backupToggleZero,      2, 0);
        }
        
        // Row indexes are fixed at 1 and 2 whatever the flag, so hiding option zero leaves row 0
        // without nodes instead of shifting these rows up.
        backupSettingsGridPane.add(backupOptionOne, 0, 1);
        backupSettingsGridPane.add(backupToggleOne,   2, 1);
        
        // This label has no chooser beside it in column 2.
        backupSettingsGridPane.add(backupOptionTwo, 0, 2);
        
        // Unlike the general and alerts sections, this grid gets no separator wrapper and goes
        // straight into the content grid.
        backupSettingsGridPane.getColumnConstraints().addAll(GridConstraintsFactory.primaryColumn(),
                GridConstraintsFactory.fillColumn(),
                GridConstraintsFactory.trailingColumn()
                );
        
        //add title panes
        GridPane generalSettingsTitlePane = new GridPane();
        // The title panes get no page style class, unlike the body grids.
        generalSettingsTitlePane.add(generalSettingsTitle, 0, 0);
        generalSettingsTitlePane.add(generalSettingsHelp,  2, 0);
        
        generalSettingsTitlePane.getColumnConstraints().addAll(GridConstraintsFactory.primaryColumn(),
                GridConstraintsFactory.fillColumn(),
                GridConstraintsFactory.trailingColumn()
                );
        
        GridPane alertsTitlePane = new GridPane();
        alertsTitlePane.add(alertsTitle, 0, 0);
        alertsTitlePane.add(alertsHelp,  2, 0);
        
        alertsTitlePane.getColumnConstraints().addAll(GridConstraintsFactory.primaryColumn(),
                GridConstraintsFactory.fillColumn(),
                GridConstraintsFactory.trailingColumn()
                );
        
        GridPane backupSettingsTitlePane = new GridPane();
        backupSettingsTitlePane.add(backupTitle, 0, 0);
        backupSettingsTitlePane.add(backupHelp,  2, 0);
        
        backupSettingsTitlePane.getColumnConstraints().addAll(GridConstraintsFactory.primaryColumn(),
                GridConstraintsFactory.fillColumn(),
                GridConstraintsFactory.trailingColumn()
                );

        // Content grid rows 0 to 5 alternate title pane and section body. Row 6 holds the footer,
        // and row 7 holds an empty spacer Pane.
        getContentGrid().add(generalSettingsTitlePane,       0, 0);
        getContentGrid().add(generalSettingsGridPane,  0, 1);
        getContentGrid().add(alertsTitlePane,                0, 2);
        getContentGrid().add(alertsAndNotificationsGridPane, 0, 3);
        getContentGrid().add(backupSettingsTitlePane,        0, 4);
        getContentGrid().add(backupSettingsGridPane,         0, 5);
        getContentGrid().add(settingsFooter,                 0, 6);
        getContentGrid().add(new Pane(), 0, 7);
        
        getContentGrid().getColumnConstraints()
                .add(GridConstraintsFactory.fillColumn());
        
        // There are eight constraints for rows 0 to 7, and only the spacer row 7 gets
        // lastRowConstraint. A new section needs two more rowConstraint entries and moves the
        // spacer down.
        getContentGrid().getRowConstraints().addAll(GridConstraintsFactory.rowConstraint(), 
                GridConstraintsFactory.rowConstraint(), 
                GridConstraintsFactory.rowConstraint(), 
                GridConstraintsFactory.rowConstraint(), 
                GridConstraintsFactory.rowConstraint(),
                GridConstraintsFactory.rowConstraint(), 
                GridConstraintsFactory.rowConstraint(),
                     GridConstraintsFactory.lastRowConstraint() 
                );
    }
    
    private void registerPageModel() {
        // The arguments are positional, so their order must match GeneralSettingsModel's
        // constructor. Swapping two FolderChooser or two PathToggle arguments still compiles but
        // wires the model to the wrong controls.
        AppContext.pageRegistry.register(new GeneralSettingsModel(
            generalSettingsToggleOne, 
            generalSettingsToggleTwo, 
            alertsToggleOne, 
            alertsToggleTwo, 
            backupToggleZero, 
            backupToggleOne, 
            settingsFooter, 
            generalSettingsHelp, 
            generalSettingsHelp, 
            alertsHelp, 
            alertsHelp, 
            alertsHelp, 
            backupHelp,
            backupHelp,
            backupHelp
        ));
    }
    
    @Override
    public void reset() {
        // The page stores no setting values itself; refreshing goes through the model fetched from
        // the registry each time.
        AppContext.pageRegistry.getGeneralSettingsModel().refresh();
    }
}
