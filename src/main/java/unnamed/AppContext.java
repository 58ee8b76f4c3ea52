/*
 * Acts as the single shared registry through which console code reaches services, windows,
 * listener groups and page binders. Fields are filled by setters, by same-package code or by the
 * initializer passed to setInitializer. Each getter returns null until its value is set, so
 * callers depend on start-up order. Page binders are looked up by their exact runtime class.
 */
package unnamed;

import com.ralvotec.behavior.messaging.IMessagingClient;
import com.ralvotec.console.launcher.ConsoleWindow;
import com.ralvotec.sync.SyncService;
import com.ralvotec.update.UpdateChecker;

import java.util.HashMap;
import java.util.Map;

import javafx.application.Platform;
import javafx.scene.Parent;
import javafx.stage.Stage;

/**
 * Holds the console's services, windows and page binders.
 */
public class AppContext {
    public static final AppContext INSTANCE = new AppContext();
    /**
     * The same object as INSTANCE under a second name; code here uses both.
     */
    public static final AppContext instance = INSTANCE;
    public static final PageRegistry pageRegistry = new PageRegistry();
    /**
     * Static, unlike the other services, so setSyncService writes a value shared across all
     * instances.
     */
    public static SyncService folderSync;

    /**
     * Each group carries a label; the backup and backup-state groups share "Backup", and the two
     * restore groups share "Restore".
     */
    final ListenerGroup backupListeners = new ListenerGroup("Backup");
    final ListenerGroup backupStateListeners = new ListenerGroup("Backup");
    final ListenerGroup restoreListeners = new ListenerGroup("Restore");
    final ListenerGroup restoreStateListeners = new ListenerGroup("Restore");
    /**
     * Keyed by class, so registering a second binder of the same class replaces the first.
     */
    private final Map<Class<?>, Object> binders = new HashMap<>();

    /**
     * Package-private, so code in this package sets these without setters.
     */
    SplashScreen splashScreen;
    StorageService storageService;
    SettingsProvider settingsProvider;
    BackupController backupController;
    AccountService accountService;
    QuotaWindow quotaWindow;
    StartupCompletion startupCompletion;
    StartupNotifier startupNotifier;

    private IMessagingClient messagingClient;
    private NotificationService notificationService;
    private ScheduleService scheduleService;
    private BackupService backupService;
    private ConnectionService connectionService;
    private LogService logService;
    private SettingsService settingsService;
    private UpdateChecker updateChecker;
    private ConsoleWindow console;
    private Stage mainStage;
    private Parent rootView;

    public void setInitializer(ContextInitializer initializer) {
        // Runs the initializer at once; the initializer is not kept.
        initializer.initialize();
    }

    public void runOnUiThread(Runnable runnable) {
        // Runs inline when already on the FX thread, so the effect is visible on return; otherwise
        // it is queued and runs later.
        if (Platform.isFxApplicationThread()) {
            runnable.run();
        } else {
            Platform.runLater(runnable);
        }
    }

    public void register(Object binder) {
        // getClass gives the runtime class, so a subclass instance would not be found by the
        // lookups below, which ask for the exact class.
        binders.put(binder.getClass(), binder);
    }

    public BackupEditorBinder backupEditor() {
        // Null when no editor binder has been registered; the cast of null succeeds.
        return (BackupEditorBinder) binders.get(BackupEditorBinder.class);
    }

    public BackupStatusBinder backupStatus() {
        return (BackupStatusBinder) binders.get(BackupStatusBinder.class);
    }

    public RestoreFilesBinder restoreFiles() {
        return (RestoreFilesBinder) binders.get(RestoreFilesBinder.class);
    }

    public RestoreSummaryBinder restoreSummary() {
        return (RestoreSummaryBinder) binders.get(RestoreSummaryBinder.class);
    }

    public LogSearchBinder logSearch() {
        return (LogSearchBinder) binders.get(LogSearchBinder.class);
    }

    public LogSearchArchiveBinder logSearchArchive() {
        return (LogSearchArchiveBinder) binders.get(LogSearchArchiveBinder.class);
    }

    public BackupService backup() {
        // Returns the service passed to setBackupService, or null before that call.
        return backupService;
    }

    public ListenerGroup getBackupListeners() {
        return backupListeners;
    }

    public ListenerGroup getBackupStateListeners() {
        return backupStateListeners;
    }

    public ListenerGroup getRestoreListeners() {
        return restoreListeners;
    }

    public ListenerGroup getRestoreStateListeners() {
        return restoreStateListeners;
    }

    public SplashScreen getSplashScreen() {
        return splashScreen;
    }

    public StorageService getStorageService() {
        return storageService;
    }

    public SettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    public BackupController getBackupController() {
        return backupController;
    }

    public AccountService getAccountService() {
        return accountService;
    }

    public QuotaWindow getQuotaWindow() {
        return quotaWindow;
    }

    public StartupCompletion getStartupCompletion() {
        return startupCompletion;
    }

    public StartupNotifier getStartupNotifier() {
        return startupNotifier;
    }

    public IMessagingClient getMessagingClient() {
        // Null until setMessagingClient has run.
        return messagingClient;
    }

    public void setMessagingClient(IMessagingClient messagingClient) {
        this.messagingClient = messagingClient;
    }

    public void setSyncService(SyncService syncService) {
        // Writes the static field, so the last call from any instance wins.
        folderSync = syncService;
    }

    public NotificationService getNotificationService() {
        return notificationService;
    }

    public void setNotificationService(NotificationService notificationService) {
        this.notificationService = notificationService;
    }

    public ScheduleService getScheduleService() {
        return scheduleService;
    }

    public void setScheduleService(ScheduleService scheduleService) {
        this.scheduleService = scheduleService;
    }

    public void setBackupService(BackupService backupService) {
        this.backupService = backupService;
    }

    public void setConnectionService(ConnectionService connectionService) {
        this.connectionService = connectionService;
    }

    public LogService getLogService() {
        return logService;
    }

    public void setLogService(LogService logService) {
        this.logService = logService;
    }

    public void setSettingsService(SettingsService settingsService) {
        this.settingsService = settingsService;
    }

    public void setUpdateChecker(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
    }

    public ConsoleWindow getConsole() {
        // Null until setConsole; ScreenChangeHandler reads it each time it shows a screen.
        return console;
    }

    public void setConsole(ConsoleWindow console) {
        this.console = console;
    }

    public Stage getMainStage() {
        return mainStage;
    }

    public void setMainStage(Stage mainStage) {
        this.mainStage = mainStage;
    }

    public Parent getRootView() {
        return rootView;
    }

    public void setRootView(Parent rootView) {
        this.rootView = rootView;
    }
}
