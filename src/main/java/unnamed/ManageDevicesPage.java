/*
 * Shows the device management page: a title, a description and a DeviceListTable stacked in the
 * content grid. The table is passed to a DeviceListModel registered in AppContext.pageRegistry,
 * and reset asks that model to refresh. The texts here are fixed strings, not localized keys.
 */
package unnamed;

import javafx.beans.property.SimpleStringProperty;
import javafx.scene.control.Label;

public class ManageDevicesPage extends ContentSection {
    private final Label manageDevicesTitle;
    private final Label manageDevicesDescription;
    
    private final DeviceListTable deviceListTable;
    
    
    public ManageDevicesPage() {
        // The section title is a fixed property, not a TextKeys lookup, so it does not follow
        // locale changes.
        super(new SimpleStringProperty("Manage Devices"), 3);
        
        manageDevicesTitle = new Label();
        manageDevicesDescription = new Label();
        
        deviceListTable = new DeviceListTable();
        
        bindLabelTexts();
        applyStyleClasses();
        buildLayout();
        
        registerPageModel();
    }
    
    private void bindLabelTexts() {
        manageDevicesTitle.textProperty().bind(new SimpleStringProperty("Manage Devices"));
        manageDevicesDescription.textProperty().bind(new SimpleStringProperty("To delete a device and all associated backup files from FileHopper Plus, select the device and press the delete button."));
        
    }

    private void applyStyleClasses() {
        StyleUtil.addPageStyle(super.getContentGrid().getStyleClass());
        
        StyleUtil.addTitleStyle(manageDevicesTitle.getStyleClass());
        StyleUtil.addDescriptionStyle(manageDevicesDescription.getStyleClass());
        // The description is the only element on this page that gets an id.
        manageDevicesDescription.setId("manage-devices-description-label");
    }

    private void buildLayout() {
        getContentGrid().add(manageDevicesTitle, 0, 0);
        getContentGrid().add(manageDevicesDescription, 0, 1);
        getContentGrid().add(deviceListTable, 0, 2);
        
        // Three constraints for three rows, so lastRowConstraint falls on the table's own row
        // rather than on an empty spacer row.
        getContentGrid().getRowConstraints().addAll(GridConstraintsFactory.rowConstraint(),
                GridConstraintsFactory.rowConstraint(),
                GridConstraintsFactory.lastRowConstraint()
        );
    }
    @Override public void reset() {
        AppContext.pageRegistry.getDeviceListModel().refresh();
    }
    
    private void registerPageModel() {
        // The model receives the same table instance that buildLayout placed, so its updates show
        // on this page.
        AppContext.pageRegistry.register(new DeviceListModel(deviceListTable));
    }
}
