/*
 * Stores one model per exact class and hands it back through typed getters. Registering a second
 * model of the same class replaces the first. A getter for a class never registered returns null,
 * and a subclass instance is stored under its own class, so the parent's getter will not find it.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the settings and status pages' models.
 */
public class PageRegistry {
    private final Map<Class<?>, Object> models = new HashMap<>();

    public void register(Object model) {
        models.put(model.getClass(), model);
    }

    public GeneralSettingsModel getGeneralSettingsModel() {
        return (GeneralSettingsModel) models.get(GeneralSettingsModel.class);
    }

    public RetentionSettingsModel getRetentionSettingsModel() {
        return (RetentionSettingsModel) models.get(RetentionSettingsModel.class);
    }

    public DeviceListModel getDeviceListModel() {
        return (DeviceListModel) models.get(DeviceListModel.class);
    }

    public ProductDetailsModel getProductDetailsModel() {
        return (ProductDetailsModel) models.get(ProductDetailsModel.class);
    }

    public BackupStatusModel getBackupStatusModel() {
        return (BackupStatusModel) models.get(BackupStatusModel.class);
    }

    public SyncStatusModel getSyncStatusModel() {
        return (SyncStatusModel) models.get(SyncStatusModel.class);
    }
}
