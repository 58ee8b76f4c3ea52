/*
 * Names the start-up steps in order, each with the text the splash screen shows.
 */
package unnamed;

/**
 * The steps of start-up, each with the text the splash screen shows.
 */
public enum StartupStage {
    LAUNCHING("Launching..."),
    CONNECTING_SERVICE("Connecting to local service..."),
    SERVICE_CONNECTED("Connected to local service"),
    CLIENT_VERSION("Version"),
    LAUNCHER_DONE("Starting console..."),
    LOADING_SETTINGS("Loading settings..."),
    CHECKING_ACCOUNT("Checking account..."),
    OPENING_CONSOLE("Opening console..."),
    /**
     * Reaching this stage hides the splash window.
     */
    CONSOLE_OPENED("Console opened"),
    /**
     * Empty text, so only the detail passed with it is shown.
     */
    ERROR("");

    private final String text;

    StartupStage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
