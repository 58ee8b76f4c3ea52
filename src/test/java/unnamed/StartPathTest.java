/*
 * Tests startup pieces outside the UI: parsing launch flags, the launcher handing a new backup
 * location to a local service over a loopback socket, saved settings and their listener, the
 * first-run check, the one-shot startup action and licence checks when no server answers. Before
 * each test filehopper.home points at a fresh temp directory and AppContext gets a new
 * SettingsProvider, so every test starts from default settings.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvotec.behavior.settings.ISetting;
import com.ralvotec.console.launcher.FileHopperPlusGUILauncher;
import com.ralvotec.model.StartupAction;
import com.ralvotec.settings.model.SettingName;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartPathTest {
    @TempDir
    Path home;

    @BeforeEach
    void useTempHome() {
        System.setProperty("filehopper.home", home.toString());
        // A new provider per test keeps values set by one test from reaching the next.
        AppContext.INSTANCE.settingsProvider = new SettingsProvider();
    }

    private static ISetting setting(SettingName name) {
        return AppContext.INSTANCE.getSettingsProvider().getSetting(name);
    }

    @Test
    void launchFlagsReachOnLaunchWithTheirValues() {
        final List<LaunchFlag> given = new ArrayList<>();
        // Recognised flags reach the consumer in argument order and the unknown --other is
        // dropped; the text after = is stored on the enum constants themselves, which are shared
        // by all tests.
        new AppBootstrap(given::addAll, new String[] {"--screen=backup", "--other", "--new-backup-location=/data/docs"}).process();
        assertEquals(List.of(LaunchFlag.SCREEN, LaunchFlag.NEW_BACKUP_LOCATION), given);
        assertEquals("backup", LaunchFlag.SCREEN.getValue());
        assertEquals("/data/docs", LaunchFlag.NEW_BACKUP_LOCATION.getValue());
    }

    /**
     * Entry point for the child JVM started below, which runs the GUI launcher with the given
     * arguments.
     */
    public static void main(String[] args) {
        FileHopperPlusGUILauncher.main(args);
    }

    @Test
    void newBackupLocationIsSentAndTheProviderExitsWithoutAnError() throws Exception {
        // Port 0 picks a free port on loopback; the child learns it through
        // filehopper.service.port.
        try (ServerSocket service = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            final Process provider = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"),
                    "-Dfilehopper.service.port=" + service.getLocalPort(), StartPathTest.class.getName(), "--new-backup-location=/data/docs").redirectErrorStream(true).start();
            try (Socket socket = service.accept()) {
                final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // The client names itself on the first line, then sends one Type, tab, value
                // message.
                assertEquals("New Backup Location Provider", in.readLine());
                assertEquals("NewBackupLocation\t/data/docs", in.readLine());
                // Reads the merged stdout and stderr until the child closes them, then requires
                // exit code 0 and no ERROR text.
                final String output = new String(provider.getInputStream().readAllBytes());
                assertEquals(0, provider.waitFor());
                assertFalse(output.contains("ERROR"), output);
            }
        }
    }

    @Test
    void settingsAreSavedAndReadBackAndListenerIsTold() {
        final List<String> told = new ArrayList<>();
        // The listener lives on the shared enum constant, so it is reset to null right after the
        // change.
        SettingName.SYS_TRAY.setListener((name, value) -> told.add(name + "=" + value));
        assertEquals("true", setting(SettingName.SYS_TRAY).getValue());
        setting(SettingName.SYS_TRAY).setValue("false");
        SettingName.SYS_TRAY.setListener(null);
        // A second provider reading false shows the value reached disk, not just the first
        // provider's memory.
        assertEquals("false", new SettingsProvider().getSetting(SettingName.SYS_TRAY).getValue());
        assertEquals(List.of("SYS_TRAY=false"), told);
    }

    @Test
    void firstRunCheckNeedsAccountNameAndReadableQuota() {
        final AccountService account = new AccountService();
        // A fresh home has no account name, so the check fails.
        assertFalse(FirstRunCheck.INSTANCE.check(account));
        setting(SettingName.ACCOUNT_NAME).setValue("user@example.org");
        setting(SettingName.QUOTA_BYTES).setValue("lots");
        // A quota that is not a number still fails the check; 1000 passes.
        assertFalse(FirstRunCheck.INSTANCE.check(account));
        setting(SettingName.QUOTA_BYTES).setValue("1000");
        assertTrue(FirstRunCheck.INSTANCE.check(account));
    }

    @Test
    void startupActionIsReadOnceAndCleared() {
        setting(SettingName.STARTUP_ACTION).setValue("SCHEDULE_BACKUP");
        assertEquals(StartupAction.SCHEDULE_BACKUP, AppState.INSTANCE.getStartupAction());
        // The second call returns the same action even though the first one cleared the stored
        // setting, as the next assertion shows.
        assertEquals(StartupAction.SCHEDULE_BACKUP, AppState.INSTANCE.getStartupAction());
        assertEquals("", setting(SettingName.STARTUP_ACTION).getValue());
    }

    @Test
    void licenceIsRefusedWhenServerDoesNotAnswer() throws Exception {
        final int port;
        // Opening and closing a socket yields a port nothing listens on, so both licence calls
        // must answer false.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        setting(SettingName.LICENSE_URL).setValue("http://127.0.0.1:" + port + "/validate");
        assertFalse(new LicenseValidator().validateLogin("KEY", "user@example.org", "id", "1.0.0"));
        assertFalse(new LicenseValidator().isAccountActive("KEY"));
    }
}
