/*
 * Shows sync status as one stacked column: a title, a summary, a separator, status details and one
 * progress bar, with an empty Pane as the last row. The summary, details and bar go to a
 * SyncStatusModel registered in AppContext.pageRegistry, which fills them in. reset asks that
 * model to refresh.
 */
package unnamed;

import javafx.geometry.Orientation;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.layout.Pane;

public class SyncStatusPage extends ContentSection {
    
    private final Label syncStatusTitle;
    private final SyncStatusSummary syncStatusSummary;
    private final StatusDetails syncStatusDetails;
    private final StatusBar syncProgressBar;
    
    private final Separator sectionSeparator;
    
    public SyncStatusPage() {
        super(TextKeys.SYNC_STATUS_PAGE_TITLE.localized(), 1);
        
        // The title text is a fixed English literal, not a TextKeys lookup.
        syncStatusTitle = new Label("Sync Status");
        syncStatusSummary = new SyncStatusSummary();
        syncStatusDetails = new StatusDetails();
        
        syncProgressBar = new StatusBar(false);
        
        sectionSeparator = new Separator(Orientation.HORIZONTAL);
        
        bindLabelTexts();
        applyStyleClasses();
        buildLayout();
        
        // Called after every field is assigned, so the model receives the same widgets that
        // buildLayout placed.
        registerPageModel();
    }
    
    private void bindLabelTexts() {
        
    }
    
    private void applyStyleClasses() {
        StyleUtil.addPageStyle(super.getContentGrid().getStyleClass());
        StyleUtil.addTitleStyle(syncStatusTitle.getStyleClass());
        
    }
    
    private void buildLayout() {
        getContentGrid().add(syncStatusTitle,   0, 0);
        getContentGrid().add(syncStatusSummary, 0, 1);
        getContentGrid().add(sectionSeparator,          0, 2);
        getContentGrid().add(syncStatusDetails, 0, 3);
        getContentGrid().add(syncProgressBar,   0, 4);
        // The empty Pane gives row 5 a node, so the sixth constraint, lastRowConstraint, applies
        // below the progress bar.
        getContentGrid().add(new Pane(), 0, 5);
        
        getContentGrid().getColumnConstraints().add(
                GridConstraintsFactory.fillColumn()
        );
        
        // There are six constraints for rows 0 to 5. A new content row above the spacer needs one
        // more rowConstraint and moves the spacer down.
        getContentGrid().getRowConstraints().addAll(GridConstraintsFactory.rowConstraint(),
                GridConstraintsFactory.rowConstraint(),
                GridConstraintsFactory.rowConstraint(),
                GridConstraintsFactory.rowConstraint(),
                GridConstraintsFactory.rowConstraint(),
                     GridConstraintsFactory.lastRowConstraint()
        );
    }
    
    private void registerPageModel() {
        AppContext.pageRegistry.register(new SyncStatusModel(
                syncStatusSummary, 
                syncStatusDetails, 
                syncProgressBar
        ));
    }
    
    @Override
    public void reset() {
        // The model is fetched through the registry on every call rather than stored in a field.
        AppContext.pageRegistry.getSyncStatusModel().refresh();
    }
}
