/*
 * Acts on the launch flags and sets up the console's connection to the local service. onLaunch
 * stores the flags and, for SCREEN or NEW_BACKUP_LOCATION, opens a short-lived messaging client to
 * pass the request on. The backup-location path, and a SCREEN value of quit, end the process at
 * that point. startConsoleClient builds the console's messaging client and services in AppContext
 * and arranges for CreateConsoleTask to start once start-up completes.
 */
package com.ralvotec.console.launcher;

import com.ralvotec.backup.localmessaging.NewBackupLocationMessage;
import com.ralvotec.behavior.messaging.IDisconnectListener;
import com.ralvotec.behavior.messaging.IMessagingClient;
import com.ralvotec.messaging.LocalConnector;
import com.ralvotec.messaging.MessagingClient;
import com.ralvotec.messaging.tray.ChangeScreenMessage;
import com.ralvotec.messaging.tray.ScreenChangeHandler;
import com.ralvotec.sync.SyncService;
import com.ralvotec.update.UpdateChecker;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import unnamed.ScheduleService;
import unnamed.StartupStage;
import unnamed.AppContext;
import unnamed.LaunchHandler;
import unnamed.LaunchFlag;
import unnamed.EnvironmentInfoDump;
import unnamed.SystemInfoDump;
import unnamed.LogService;
import unnamed.ConnectionService;
import unnamed.NotificationService;
import unnamed.BackupService;
import unnamed.SettingsService;
import unnamed.DiagnosticsUtil;
import unnamed.ThreadUtil;
import unnamed.StartupHelper;

/**
 * Handle launch flags to configure console client.
 */
public class LaunchController implements LaunchHandler
{
	/**
	 * Assigned only in onLaunch, so onLaunch must run before any disconnect listener below can
	 * log.
	 */
	private Logger logger;

	private List<LaunchFlag> launchFlags;

	@Override public void onLaunch(List<LaunchFlag> launchFlags)
	{
		this.launchFlags = launchFlags;

		logger = LogManager.getLogger(LaunchController.class);
		logger.debug("Start Options: {}", launchFlags);
		logger.trace(new SystemInfoDump());
		logger.trace(new EnvironmentInfoDump());

		// The tray launcher runs first. If SCREEN and NEW_BACKUP_LOCATION are both set, both
		// messages are sent and then the process exits.
		runTrayLauncher();
		runBackupLocationProvider();

		DiagnosticsUtil.dumpDiagnostics();
	}

	public void startConsoleClient()
	{
		// Created here but not started. The launcher thread starts it after this method returns.
		final IMessagingClient client = new MessagingClient(new LocalConnector(), "Console Client");
		// Losing the local service connection at any point ends the console after an error is
		// shown on the splash screen.
		client.getDisconnectListeners().addListener(() ->
		{
			logger.error("Console is closing because connection with local service ended.");

			AppContext.INSTANCE.getSplashScreen().showStageDetail(StartupStage.ERROR, "Error: There could be another open console. If not, please restart your computer.");
			System.exit(0);
		});

		StartupHelper.init();

		AppContext.INSTANCE.setMessagingClient(client);
		AppContext.INSTANCE.setSyncService(new SyncService());
		AppContext.INSTANCE.setNotificationService(new NotificationService());
		AppContext.INSTANCE.setScheduleService(new ScheduleService());
		AppContext.INSTANCE.setBackupService(new BackupService());
		AppContext.INSTANCE.setConnectionService(new ConnectionService());
		AppContext.INSTANCE.setLogService(new LogService());
		AppContext.INSTANCE.setSettingsService(new SettingsService());
		AppContext.INSTANCE.setUpdateChecker(new UpdateChecker(1));

		// The task runs on its own daemon thread when start-up completion is signalled, not at
		// this point.
		AppContext.INSTANCE.getStartupCompletion().onComplete(() ->
		{
			final Thread thread = new Thread(new CreateConsoleTask(), CreateConsoleTask.TASK_NAME);
			thread.setDaemon(true);
			thread.start();
		});
	}

	private void runTrayLauncher()
	{
		if (launchFlags.contains(LaunchFlag.SCREEN))
		{
			final IMessagingClient client = new MessagingClient(new LocalConnector(), "Tray Launcher");
			final IDisconnectListener listener = () ->
			{
				logger.error("Tray launcher is closing because connection with local service ended.");

				System.exit(0);
			};
			client.getDisconnectListeners().addListener(listener);
			client.start();

			final ScreenChangeHandler changeScreenMessageHandler = new ScreenChangeHandler(ScreenChangeHandler.TRAY_LAUNCHER);
			client.addMessageHandler(changeScreenMessageHandler);

			// The raw SCREEN value is passed on unchanged, for example settings or quit.
			client.send(new ChangeScreenMessage(LaunchFlag.SCREEN.getValue()));

			// Blocks this thread, polling with brief sleeps, until the handler reports that the
			// screen change is done.
			while (!changeScreenMessageHandler.isDone())
			{
				ThreadUtil.sleepBriefly();
			}

			// Removed before disconnecting so that this deliberate disconnect does not trigger the
			// exit in the listener.
			client.getDisconnectListeners().removeListener(listener);
			client.disconnect();

			if ("quit".equals(LaunchFlag.SCREEN.getValue()))
			{
				System.exit(0);
			}
		}
	}

	private void runBackupLocationProvider()
	{
		if (launchFlags.contains(LaunchFlag.NEW_BACKUP_LOCATION))
		{
			final IMessagingClient client = new MessagingClient(new LocalConnector(), "New Backup Location Provider");
			final IDisconnectListener listener = () ->
			{
				logger.error("Tray launcher is closing because connection with local service ended.");

				System.exit(0);
			};
			client.getDisconnectListeners().addListener(listener);
			client.start();

			// Sends the location given in the flag and exits straight after, so this path never
			// returns to onLaunch and skips the diagnostics dump.
			client.send(new NewBackupLocationMessage(LaunchFlag.NEW_BACKUP_LOCATION.getValue()));

			client.getDisconnectListeners().removeListener(listener);
			client.disconnect();

			System.exit(0);
		}
	}
}
