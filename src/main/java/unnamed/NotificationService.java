package unnamed;

/**
 * Shows the alerts the user asked for.
 */
public class NotificationService {
    public void backupFinished(boolean succeeded, String message) {
    }
}
