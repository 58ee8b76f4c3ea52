package unnamed;

/**
 * Lists the storage folder's devices.
 */
public class DeviceListModel {
    public DeviceListModel(DeviceListTable table) {
    }

    public void refresh() {
    }
}
