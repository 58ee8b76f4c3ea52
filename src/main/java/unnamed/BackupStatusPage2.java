/*
 * Builds the backup status page as one column of the section's content grid: a title, a summary, a
 * separator, status details and a row holding two quota bars. The constructor creates every
 * widget, styles it and places it. It then hands the summary, the details and both bars to a
 * BackupStatusModel registered in AppContext.pageRegistry, which fills them in. reset asks that
 * model to refresh and does not touch the widgets itself.
 */
package unnamed;

import javafx.geometry.Orientation;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;

public class BackupStatusPage2 extends ContentSection {
    
    private final Label backupStatusTitle;
    private final BackupStatusSummary backupStatusSummary;
    private final StatusDetails backupStatusDetails;
    private final StatusBar usedQuotaBar;
    private final StatusBar freeQuotaBar;
    
    private final Separator sectionSeparator;
    
    public BackupStatusPage2() {
        super(TextKeys.BACKUP_STATUS_PAGE_TITLE.localized(), 0);
        
        backupStatusTitle = new Label("Backup Status");
        backupStatusSummary = new BackupStatusSummary();
        backupStatusDetails = new StatusDetails();
        
        usedQuotaBar = new StatusBar(true);
        freeQuotaBar = new StatusBar(false);
        
        sectionSeparator = new Separator(Orientation.HORIZONTAL);
        
        bindLabelTexts();
        applyStyleClasses();
        buildLayout();
        
        // Runs last, so every final field is assigned by then. The model keeps working on the
        // instances it receives here, so a widget replaced later would no longer be updated.
        registerPageModel();
    }
    
    private void bindLabelTexts() {
        
    }
    
    private void applyStyleClasses() {
        StyleUtil.addPageStyle(super.getContentGrid().getStyleClass());
        StyleUtil.addTitleStyle(backupStatusTitle.getStyleClass());
        
    }
    
    private void buildLayout() {
        getContentGrid().add(backupStatusTitle,   0, 0);
        getContentGrid().add(backupStatusSummary, 0, 1);
        getContentGrid().add(sectionSeparator,          0, 2);
        getContentGrid().add(backupStatusDetails, 0, 3);
        
        GridPane gridPane = new GridPane();
        // Only the used-space bar gets this extra style class. The free-space bar keeps its
        // default classes.
        usedQuotaBar.getStyleClass().add("wizard-quota-bar-item");
        
        gridPane.add(usedQuotaBar, 0, 0);
        gridPane.add(freeQuotaBar, 1, 0);
        
        // Constraints apply by index: column 0 (the used bar) gets primaryColumn and column 1 (the
        // free bar) gets fillColumn.
        gridPane.getColumnConstraints().addAll(GridConstraintsFactory.primaryColumn(), 
                GridConstraintsFactory.fillColumn());
        
        
        getContentGrid().add(gridPane,   0, 4);
        // The empty Pane gives row 5 a node of its own, so lastRowConstraint applies below the
        // real content.
        getContentGrid().add(new Pane(), 0, 5);
        
        getContentGrid().getColumnConstraints().add(
                GridConstraintsFactory.fillColumn()
        );
        
        // There are six constraints for rows 0 to 5: rowConstraint for the five content rows and
        // lastRowConstraint for the spacer. A new content row needs one more rowConstraint here.
        getContentGrid().getRowConstraints().addAll(GridConstraintsFactory.rowConstraint(),
                GridConstraintsFactory.rowConstraint(),
                GridConstraintsFactory.rowConstraint(),
                GridConstraintsFactory.rowConstraint(),
                GridConstraintsFactory.rowConstraint(),
                     GridConstraintsFactory.lastRowConstraint()
        );
    }
    
    private void registerPageModel() {
        AppContext.pageRegistry.register(new BackupStatusModel(
                backupStatusSummary, 
                backupStatusDetails, 
                usedQuotaBar, 
                freeQuotaBar
        ));
    }
    
    @Override
    public void reset() {
        AppContext.pageRegistry.getBackupStatusModel().refresh();
    }    
}
