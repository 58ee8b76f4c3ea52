/*
 * Starts the FX toolkit once per JVM, then rebuilds the global application context for a home
 * folder and opens a console window on it. On the FX thread, open closes any earlier main stage,
 * installs an initializer, initializes storage and the catalog, and loads settings. It then
 * creates the services and loads locations, schedules and filters before showing the window. The
 * other helpers let test threads run code on the FX thread, poll with a 20-second limit, look
 * nodes up and answer the first showing dialog.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.fail;

import com.ralvotec.console.launcher.ConsoleWindow;
import com.ralvotec.sync.SyncService;

import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.stage.Window;

/**
 * Builds the context as the program does, behind the licence check, and opens a console on it.
 */
public final class ConsoleFixture {
    /**
     * Platform.startup throws if called twice in one JVM, so this flag guards it across tests.
     */
    private static boolean started;

    public static ConsoleWindow open(Path home) throws Exception {
        // Set first, before the context is rebuilt on the FX thread.
        System.setProperty("filehopper.home", home.toString());
        if (!started) {
            Platform.startup(() -> { });
            // Otherwise closing the last window would end the FX platform, and later tests could
            // not open a console.
            Platform.setImplicitExit(false);
            started = true;
        }
        return fx(() -> {
            if (AppContext.INSTANCE.getMainStage() != null) {
                // Closes the previous test's window so only one console is showing.
                AppContext.INSTANCE.getMainStage().close();
            }
            AppContext.INSTANCE.setInitializer(new ContextInitializer(AppContext.INSTANCE));
            // Storage and the catalog are initialized and settings loaded before the services are
            // created; locations, schedules and filters are loaded only once the services exist.
            AppContext.INSTANCE.getStorageService().getDatabase().initialize();
            AppContext.INSTANCE.getBackupController().getCatalog().initialize();
            Settings.INSTANCE.load(AppContext.INSTANCE.getSettingsProvider());
            AppContext.INSTANCE.setSyncService(new SyncService());
            AppContext.INSTANCE.setNotificationService(new NotificationService());
            AppContext.INSTANCE.setScheduleService(new ScheduleService());
            AppContext.INSTANCE.setBackupService(new BackupService());
            AppContext.INSTANCE.setLogService(new LogService());
            AppContext.INSTANCE.getBackupController().loadLocations();
            AppContext.INSTANCE.getBackupController().loadSchedules();
            AppContext.INSTANCE.getBackupController().loadFilters();
            ConsoleWindow console = new ConsoleWindow();
            console.show();
            return console;
        });
    }

    /** Runs the call on the FX thread and waits for its result. */
    public static <T> T fx(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        Platform.runLater(task);
        // Waits at most 20 seconds; a timeout or an exception in the call surfaces as
        // TimeoutException or ExecutionException.
        return task.get(20, TimeUnit.SECONDS);
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 20-second deadline; fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting");
            }
            // Polls every 20 ms.
            Thread.sleep(20);
        }
    }

    public static <T extends Node> T lookup(String selector) throws Exception {
        // Unchecked cast: the caller's target type decides T, so a wrong type fails only where the
        // result is used; lookup gives null when nothing matches.
        return fx(() -> (T) AppContext.INSTANCE.getRootView().lookup(selector));
    }

    /** Waits for a dialog, presses OK or Cancel, and returns its text. */
    public static String answerDialog(boolean ok) throws Exception {
        waitUntil(() -> {
            try {
                // Any exception, such as a timeout, counts as no dialog yet, so polling goes on.
                return fx(ConsoleFixture::dialog) != null;
            } catch (Exception e) {
                return false;
            }
        });
        return fx(() -> {
            // The dialog is looked up again, because polling fetched it in separate FX calls.
            DialogPane pane = dialog();
            ((Button) pane.lookupButton(ok ? ButtonType.OK : ButtonType.CANCEL)).fire();
            // The text is read after firing, from the same pane object.
            return pane.getContentText();
        });
    }

    private static DialogPane dialog() {
        // Scans every showing window for a .dialog-pane node and returns the first, or null when
        // none is showing.
        return Window.getWindows().stream().filter(Window::isShowing).map(window -> window.getScene().getRoot().lookup(".dialog-pane"))
                .filter(pane -> pane instanceof DialogPane).map(pane -> (DialogPane) pane).findFirst().orElse(null);
    }
}
