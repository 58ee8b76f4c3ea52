/*
 * Replaces each of the context's service fields with a new instance, in a fixed order, every time
 * initialize is called.
 */
package unnamed;

/**
 * Creates the context's parts when the context is given its initializer.
 */
public class ContextInitializer {
    private final AppContext ctx;

    public ContextInitializer(AppContext ctx) {
        this.ctx = ctx;
    }

    /**
     * Constructors run in the order listed, so each one sees only the fields assigned above it as
     * new.
     */
    public void initialize() {
        ctx.splashScreen = new SplashScreen();
        ctx.storageService = new StorageService();
        ctx.settingsProvider = new SettingsProvider();
        ctx.backupController = new BackupController();
        ctx.accountService = new AccountService();
        ctx.quotaWindow = new QuotaWindow();
        ctx.startupCompletion = new StartupCompletion();
        ctx.startupNotifier = new StartupNotifier();
    }
}
