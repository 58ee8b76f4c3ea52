/*
 * Runs the console start-up sequence off the UI thread. It initializes the database and backup
 * catalog, loads the settings and the backup locations, schedules and filters, and then checks the
 * account, the license login and whether the account is active, moving the splash screen to a new
 * stage between steps. A failed check shows an error dialog on the UI thread that ends the
 * process, and call returns early. When all checks pass, it marks the first run done, builds and
 * shows the ConsoleWindow on the UI thread, picks the opening screen from the startup action or
 * the SCREEN launch flag, and signals that the console is ready.
 */
package com.ralvotec.console.launcher;

import com.ralvotec.messaging.tray.ScreenChangeHandler;
import com.ralvotec.model.StartupAction;
import com.ralvotec.model.UpdateDetails;
import com.ralvotec.settings.model.SettingName;
import com.ralvotec.settings.tray.TraySettingValueListener;

import java.util.Arrays;

import javafx.application.Platform;
import javafx.concurrent.Task;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import unnamed.UpdateFetcher;
import unnamed.StartupStage;
import unnamed.AppContext;
import unnamed.LaunchFlag;
import unnamed.MessageDialog;
import unnamed.LicenseValidator;
import unnamed.AppState;
import unnamed.Settings;
import unnamed.FirstRunCheck;
import unnamed.HttpUpdateFetcher;
import unnamed.ThreadUtil;
import unnamed.TimeUnits;
import unnamed.BrowserLauncher;
import unnamed.CrashHandler;

/**
 * Task running in background to collect initial data and set up console UI.
 */
public class CreateConsoleTask extends Task<Void>
{
	private static final Logger LOGGER = LogManager.getLogger(CreateConsoleTask.class);

	public static final String TASK_NAME = "Create Console Task";

	@Override protected Void call() throws Exception
	{
		LOGGER.trace("{} Started", TASK_NAME);

		AppContext.INSTANCE.getStorageService().getDatabase().initialize();
		AppContext.INSTANCE.getBackupController().getCatalog().initialize();

		AppContext.INSTANCE.getSplashScreen().showStage(StartupStage.LOADING_SETTINGS);

		// Settings must be loaded before the checks below, because they read the license key,
		// account name, installation id and client version from them.
		Settings.INSTANCE.load(AppContext.INSTANCE.getSettingsProvider());

		AppContext.INSTANCE.getBackupController().loadLocations();
		AppContext.INSTANCE.getBackupController().loadSchedules();
		AppContext.INSTANCE.getBackupController().loadFilters();

		AppContext.INSTANCE.getSplashScreen().showStage(StartupStage.CHECKING_ACCOUNT);

		// Each failing check returns null, so the task still counts as succeeded. The process is
		// ended by the System.exit in the dialog method, not by the task.
		if (!FirstRunCheck.INSTANCE.check(AppContext.INSTANCE.getAccountService()))
		{
			showAccountCheckFailed();

			return null;
		}

		if (!new LicenseValidator().validateLogin(Settings.INSTANCE.getLicenseKey().getValue(), Settings.INSTANCE.getAccountName().getValue(), Settings.INSTANCE.getInstallationId().getValue(), Settings.INSTANCE.getClientVersion().getValue()))
		{
			showLicenseInvalid();

			return null;
		}

		if (!new LicenseValidator().isAccountActive(Settings.INSTANCE.getLicenseKey().getValue()))
		{
			showAccountSuspended();

			return null;
		}

		// Reached only after all three checks pass.
		FirstRunCheck.INSTANCE.markDone(AppContext.INSTANCE.getAccountService());

		AppContext.INSTANCE.getSplashScreen().showStage(StartupStage.OPENING_CONSOLE);

		SettingName.SYS_TRAY.setListener(new TraySettingValueListener());

		AppContext.INSTANCE.runOnUiThread(() ->
		{
			final ConsoleWindow console = new ConsoleWindow();
			console.show();

			// The startup action comes first: when it is SHOW_BACKUP or SCHEDULE_BACKUP, the
			// SCREEN launch flag is not read.
			if (AppState.INSTANCE.getStartupAction() == StartupAction.SHOW_BACKUP)
			{
				console.showBackup();
			}
			else if (AppState.INSTANCE.getStartupAction() == StartupAction.SCHEDULE_BACKUP)
			{
				AppContext.INSTANCE.getBackupController().applySelection(AppContext.INSTANCE.getBackupController().getSelection(), false);
				console.showBackup();

				// Queued with runLater so the success dialog appears after this runnable has
				// finished showing the console and the backup tab.
				Platform.runLater(() ->
				{
					final MessageDialog success = new MessageDialog("Files will backup at the next scheduled backup.", MessageDialog.DialogType.SUCCESS);
					success.show(AppContext.INSTANCE.getMainStage());
				});
			}
			else if (LaunchFlag.SCREEN.getValue() != null)
			{
				// Each SCREEN value maps to a console screen. An unrecognized value only brings
				// the console to the front, the same as "console".
				switch (LaunchFlag.SCREEN.getValue())
				{
				case "quota_exceeded":
					AppContext.INSTANCE.getQuotaWindow().showQuotaExceeded();
					break;
				case "console":
					console.bringToFront();
					break;
				case "backup":
					console.showBackup();
					break;
				case "restore":
					console.showRestore();
					break;
				case "settings":
					console.showSettings();
					break;
				case "about":
					console.showAbout();
					break;
				case "support":
					console.showSupport();
					break;
				case "documentation":
					console.showDocumentation();
					break;
				case "just_updated":
				{
					final String version = Settings.INSTANCE.getClientVersion().getValue();
					final UpdateFetcher updateFetcher = new HttpUpdateFetcher();
					// Fetched on its own thread, so a slow update server never holds the UI thread.
					// Any failure fetching the notes leaves releaseNotes empty. The notes screen
					// is still shown.
					final Thread fetchReleaseNotes = new Thread(() ->
					{
						String releaseNotes = "";
						try
						{
							final UpdateDetails updateDetails = new UpdateDetails();
							// The notes address is built by adding the client version to the end,
							// so version 7.1 gives a URL ending in notes.7.1.
							updateDetails.setReleaseNotesUrl(Arrays.asList("http://updates.example/onlinebackup/updates/notes." + version));
							releaseNotes = updateFetcher.fetchReleaseNotes(updateDetails);
						}
						catch (Exception e)
						{
							// Ignore
						}
						final String notes = releaseNotes;
						// The UI update goes back through runLater because this code runs on the
						// fetch thread.
						Platform.runLater(() -> console.showReleaseNotes(version, notes));
					}, "FetchReleaseNotes");

					fetchReleaseNotes.setUncaughtExceptionHandler(new CrashHandler());
					fetchReleaseNotes.start();

					final Thread restartExplorer = new Thread(() ->
					{
						// Waits ten seconds on its own thread before restarting explorer, so the
						// UI thread never sleeps.
						ThreadUtil.sleep(TimeUnits.Duration.Unit.SECOND.toMillis() * 10L);
						BrowserLauncher.restartExplorer();
					}, "RestartExplorer");

					restartExplorer.setUncaughtExceptionHandler(new CrashHandler());
					restartExplorer.start();
					break;
				}
				default:
					console.bringToFront();
				}
			}

			// These steps run after whichever screen branch was taken. Later screen-change
			// messages are routed to the console, and the splash screen and the startup notifier
			// are told that the console is open.
			AppContext.INSTANCE.getMessagingClient().addMessageHandler(new ScreenChangeHandler(ScreenChangeHandler.CONSOLE));
			AppContext.INSTANCE.getSplashScreen().showStage(StartupStage.CONSOLE_OPENED);
			AppContext.INSTANCE.getStartupNotifier().consoleReady();
		});

		return null;
	}

	@Override protected void failed()
	{
		// Reached when call throws. The exception is logged with its stack trace and a generic
		// error dialog is shown, but unlike the failed checks, the process is not ended.
		super.failed();
		LOGGER.error("Failed to execute Create Console Task", getException());
		showUnexpectedError();
	}

	@Override protected void succeeded()
	{
		super.succeeded();
		LOGGER.trace("{} Done", TASK_NAME);
	}

	private void showUnexpectedError()
	{
		AppContext.INSTANCE.runOnUiThread(() ->
		{
			final MessageDialog errorMessage = new MessageDialog("Unexpected Error on " + TASK_NAME, MessageDialog.DialogType.ERROR);
			errorMessage.show(AppContext.INSTANCE.getMainStage());
		});
	}

	private void showAccountCheckFailed()
	{
		AppContext.INSTANCE.runOnUiThread(() ->
		{
			LOGGER.error("Failed retrieving quota information.");

			final MessageDialog errorMessage = new MessageDialog("Check Account Failed.", MessageDialog.DialogType.ERROR);
			errorMessage.show(AppContext.INSTANCE.getMainStage());

			System.exit(0);
		});
	}

	private void showLicenseInvalid()
	{
		AppContext.INSTANCE.runOnUiThread(() ->
		{
			LOGGER.error("Check login data failed.");

			final MessageDialog errorMessage = new MessageDialog("ERROR!",
					"Your license key is no longer valid."
							+ "\nPlease contact your service provider for assistance."
					, MessageDialog.DialogType.ERROR);
			errorMessage.show(AppContext.INSTANCE.getMainStage());

			System.exit(0);
		});
	}

	private void showAccountSuspended()
	{
		AppContext.INSTANCE.runOnUiThread(() ->
		{
			LOGGER.error("Check account failed.");

			final MessageDialog errorMessage = new MessageDialog("ACCOUNT SUSPENDED!", Settings.INSTANCE.getAccountName().getValue() + "\nContact Service Provider.", MessageDialog.DialogType.ERROR);
			errorMessage.show(AppContext.INSTANCE.getMainStage());

			System.exit(0);
		});
	}
}
