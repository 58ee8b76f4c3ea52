/*
 * Starts external commands without waiting for them: opening a URL with a configurable browser
 * command, and restarting the Windows shell.
 */
package unnamed;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Opens web pages and folders with the desktop's browser command.
 */
public final class BrowserLauncher {
    private static final Logger LOGGER = LogManager.getLogger(BrowserLauncher.class);

    /**
     * Shared mutable options; the one flag starts true.
     */
    public static final Options options = new Options();

    public static class Options {
        public boolean showBackupOptionZero = true;
    }

    private BrowserLauncher() {
    }

    public static void openUrl(String url) {
        // The browser.command system property overrides the default xdg-open.
        run(System.getProperty("browser.command", "xdg-open"), url);
    }

    public static void restartExplorer() {
        if (System.getProperty("os.name", "").startsWith("Windows")) {
            // cmd /c runs the whole line, where & starts explorer after taskkill.
            run("cmd", "/c", "taskkill /f /im explorer.exe & start explorer.exe");
        } else {
            LOGGER.info("Restarting Explorer skipped: not Windows");
        }
    }

    private static void run(String... command) {
        try {
            // inheritIO sends the child's output to this process's streams; the process is not
            // awaited, so only a failure to start is logged.
            new ProcessBuilder(command).inheritIO().start();
        } catch (IOException e) {
            LOGGER.error("Could not run {}", command[0], e);
        }
    }
}
