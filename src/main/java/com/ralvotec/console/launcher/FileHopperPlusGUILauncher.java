/*
 * Entry point of the console GUI: main runs the launch arguments through AppBootstrap with the
 * shared LaunchController, registers the default event listener, and starts JavaFX. start then
 * shows the splash screen and passes the rest of start-up to a background thread, which keeps the
 * JavaFX thread free.
 */
package com.ralvotec.console.launcher;

import com.ralvotec.settings.model.SettingName;

import javafx.application.Application;
import javafx.stage.Stage;

import unnamed.AppBootstrap;
import unnamed.StartupStage;
import unnamed.EventRegistry;
import unnamed.AppContext;
import unnamed.DefaultEventListener;
import unnamed.ContextInitializer;
import unnamed.CrashHandler;

/**
 * Main class for launcher.
 */
public class FileHopperPlusGUILauncher extends Application
{
	/**
	 * Static so that main and the Application instance created by JavaFX use the same controller.
	 */
	private static final LaunchController launchController = new LaunchController();

	public static void main(String[] args)
	{
		new AppBootstrap(launchController, args).process();
		EventRegistry.INSTANCE.register(new DefaultEventListener());
		
		launch(args);
	}

	public void start(Stage primaryStage) throws Exception
	{
		AppContext.INSTANCE.setInitializer(new ContextInitializer(AppContext.INSTANCE));

		AppContext.INSTANCE.getSplashScreen().showStage(StartupStage.LAUNCHING);

		final Thread thread = new Thread(() ->
		{
			AppContext.INSTANCE.getSplashScreen().showStage(StartupStage.CONNECTING_SERVICE);
			launchController.startConsoleClient();
			AppContext.INSTANCE.getSplashScreen().showStage(StartupStage.SERVICE_CONNECTED);

			AppContext.INSTANCE.getMessagingClient().start();

			AppContext.INSTANCE.getSplashScreen().showStageDetail(StartupStage.CLIENT_VERSION, AppContext.INSTANCE.getSettingsProvider().getSetting(SettingName.CLIENT_VERSION).getValue());
			AppContext.INSTANCE.getSplashScreen().showStage(StartupStage.LAUNCHER_DONE);
			// Signals the completion on which startConsoleClient registered its callback that
			// starts CreateConsoleTask, after the messaging client has been started above.
			AppContext.INSTANCE.getStartupCompletion().complete();
		}, "Launcher");
		thread.setUncaughtExceptionHandler(new CrashHandler());
		// As a daemon, this thread does not keep the JVM alive by itself.
		thread.setDaemon(true);
		thread.start();
	}
}
