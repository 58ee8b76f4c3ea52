package unnamed;

import java.net.InetAddress;

import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;

/**
 * Runs backups of the backup set into the storage folder.
 */
public class BackupService {
    private final ReadOnlyBooleanWrapper running = new ReadOnlyBooleanWrapper();

    public ReadOnlyBooleanProperty runningProperty() {
        return running.getReadOnlyProperty();
    }

    public void start() {
    }

    /**
     * This computer's folder in the storage folder.
     */
    public static String deviceName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            return "device";
        }
    }
}
