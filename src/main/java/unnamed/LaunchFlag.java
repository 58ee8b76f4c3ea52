package unnamed;

/**
 * Command line flags; each keeps the value given with it.
 */
public enum LaunchFlag {
    SCREEN("--screen="),
    NEW_BACKUP_LOCATION("--new-backup-location=");

    private final String prefix;
    private volatile String value;

    LaunchFlag(String prefix) {
        this.prefix = prefix;
    }

    String getPrefix() {
        return prefix;
    }

    public String getValue() {
        return value;
    }

    void setValue(String value) {
        this.value = value;
    }
}
