package unnamed;

/**
 * Starts the scheduled backups.
 */
public class ScheduleService {
    public void load() {
    }
}
