/*
 * Builds the retention page from two matching sections, deleted-files retention and file history,
 * with a horizontal separator between them. Each section is a title grid (title plus help toggle)
 * above an option grid (label, FolderChooser and a warning text on the row below). The two
 * choosers and two help toggles go to a RetentionSettingsModel in AppContext.pageRegistry, which
 * reset refreshes. The warning texts get their text here but are not passed to the model.
 */
package unnamed;

import javafx.geometry.Orientation;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;

public class RetentionSettingsPage extends ContentSection {

    private final Label retentionTitle;
    private final Label retentionOptionLabel;
    /**
     * WarningText gets its text through its own bindText method rather than a textProperty
     * binding.
     */
    private final WarningText retentionWarning;
    
    private final Label historyTitle;
    private final Label historyOptionLabel;
    private final WarningText historyWarning;
    
    private final Separator sectionSeparator;
    
    private final FolderChooser retentionToggle;
    private final FolderChooser historyToggle;
    
    private final PathToggle retentionHelp;
    private final PathToggle historyHelp;

    public RetentionSettingsPage() {
        super(TextKeys.RETENTION_PAGE_TITLE.localized(), 2);
        
        retentionTitle = new Label();
        retentionOptionLabel = new Label();
        retentionWarning = new WarningText();
        
        historyTitle = new Label();
        historyOptionLabel = new Label();
        historyWarning = new WarningText();
        
        sectionSeparator = new Separator(Orientation.HORIZONTAL);
        
        retentionToggle = new FolderChooser();
        historyToggle = new FolderChooser();
        
        retentionHelp = new PathToggle();
        historyHelp = new PathToggle();
        
        bindLabelTexts();
        applyStyleClasses();
        buildLayout();
        
        registerPageModel();
    }
    
    private void bindLabelTexts() {
        retentionTitle.textProperty().bind(TextKeys.RETENTION_TITLE.localized());
        // Each id is a fixed string, unlike GeneralSettingsPage, which reuses the TextKeys key as
        // the id.
        retentionTitle.setId("deleted-files-retention-section");
        
        retentionOptionLabel.textProperty().bind(TextKeys.RETENTION_OPTION_LABEL.localized());
        retentionOptionLabel.setId("deleted-files-retention-option");
        retentionWarning.bindText(TextKeys.RETENTION_WARNING.localized());
        retentionWarning.setId("deleted-files-retention-warning");
        historyTitle.textProperty().bind(TextKeys.HISTORY_TITLE.localized());
        historyTitle.setId("file-history-section");
        historyOptionLabel.textProperty().bind(TextKeys.HISTORY_OPTION_LABEL.localized());
        historyOptionLabel.setId("file-history-option");
        
        historyWarning.bindText(TextKeys.HISTORY_WARNING.localized());
        historyWarning.setId("file-history-warning");
    }
    
    private void applyStyleClasses() {
        StyleUtil.addPageStyle(super.getContentGrid().getStyleClass());
        
        StyleUtil.addTitleStyle(retentionTitle.getStyleClass());
        StyleUtil.addOptionStyle(retentionOptionLabel.getStyleClass());
        
        StyleUtil.addTitleStyle(historyTitle.getStyleClass());
        StyleUtil.addOptionStyle(historyOptionLabel.getStyleClass());
    }
    
    /**
     * Both sections use the same three-column layout (primaryColumn, fillColumn, trailingColumn),
     * so labels line up in column 0 and controls in column 2 across the two sections.
     */
    private void buildLayout() {
        // The title and option grids get no page style class; only the content grid does.
        GridPane retentionTitleGrid = new GridPane();
        retentionTitleGrid.add(retentionTitle, 0, 0);
        retentionTitleGrid.add(retentionHelp, 2, 0);
        retentionTitleGrid.getColumnConstraints().addAll(GridConstraintsFactory.primaryColumn(), 
                GridConstraintsFactory.fillColumn(), 
                GridConstraintsFactory.trailingColumn()
        );
        
        GridPane retentionGrid = new GridPane();
        retentionGrid.add(retentionOptionLabel, 0, 0);
        
        retentionGrid.add(new Pane(), 1, 0, 2, 1); //filler pane spanning columns 1 and 2

        // The toggle shares column 2 of row 0 with the filler pane. Because it is added later, it
        // is drawn above the filler.
        retentionGrid.add(retentionToggle, 2, 0);
        // The warning spans only column 0, so the primaryColumn constraint governs its width.
        retentionGrid.add(retentionWarning, 0, 1);
        retentionGrid.getColumnConstraints().addAll(GridConstraintsFactory.primaryColumn(), 
                GridConstraintsFactory.fillColumn(), 
                GridConstraintsFactory.trailingColumn()
        );
        
        GridPane historyTitleGrid = new GridPane();
        historyTitleGrid.add(historyTitle, 0, 0);
        historyTitleGrid.add(historyHelp, 2, 0);
        historyTitleGrid.getColumnConstraints().addAll(GridConstraintsFactory.primaryColumn(), 
                GridConstraintsFactory.fillColumn(), 
                GridConstraintsFactory.trailingColumn()
        );

        GridPane historyGrid = new GridPane();
        historyGrid.add(historyOptionLabel, 0, 0);
        
        // This grid follows the same filler-then-toggle order as the retention grid, so both
        // sections lay out alike.
        historyGrid.add(new Pane(), 1, 0, 2, 1); //filler pane spanning columns 1 and 2

        historyGrid.add(historyToggle, 2, 0);
        historyGrid.add(historyWarning, 0, 1);
        historyGrid.getColumnConstraints().addAll(GridConstraintsFactory.primaryColumn(), 
                GridConstraintsFactory.fillColumn(), 
                GridConstraintsFactory.trailingColumn()
        );
        
        // Five rows: the retention section in rows 0 and 1, the separator in row 2, and the
        // history section in rows 3 and 4.
        getContentGrid().add(retentionTitleGrid, 0, 0);
        getContentGrid().add(retentionGrid,       0, 1);
        getContentGrid().add(sectionSeparator,   0, 2);
        getContentGrid().add(historyTitleGrid,    0, 3);
        getContentGrid().add(historyGrid,         0, 4);
        
        // There are six constraints for rows 0 to 5. Row 5 has no node and takes
        // lastRowConstraint, so this page needs no spacer Pane.
        getContentGrid().getRowConstraints().addAll(GridConstraintsFactory.rowConstraint(), 
                GridConstraintsFactory.rowConstraint(), 
                GridConstraintsFactory.rowConstraint(),
                GridConstraintsFactory.rowConstraint(),
                GridConstraintsFactory.rowConstraint(),
                     GridConstraintsFactory.lastRowConstraint()
        );
    }
    
    private void registerPageModel() {
        // Positional arguments: the two FolderChooser and the two PathToggle arguments could each
        // be swapped and still compile, so the order must match RetentionSettingsModel's
        // constructor.
        AppContext.pageRegistry.register(new RetentionSettingsModel(
            retentionToggle, 
            historyToggle, 
            retentionHelp, 
            historyHelp
        ));
    }
    
    @Override
    public void reset() {
        AppContext.pageRegistry.getRetentionSettingsModel().refresh();
    }    
}
