/*
 * Reacts only to ChangeScreen messages. In console mode it switches the console, on the FX thread,
 * to the screen named by the value, then echoes the same message back as the answer. In
 * tray-launcher mode it only records that the answer arrived, for whoever polls isDone.
 */
package com.ralvotec.messaging.tray;

import com.ralvotec.behavior.messaging.IMessage;
import com.ralvotec.behavior.messaging.IMessageHandler;
import com.ralvotec.behavior.messaging.IMessagingClient;
import com.ralvotec.console.launcher.ConsoleWindow;

import javafx.application.Platform;

import unnamed.AppContext;

/**
 * Mode 1 runs in the console and switches it to the screen asked for; mode 2 runs in the tray
 * launcher and waits for the answer.
 */
public class ScreenChangeHandler implements IMessageHandler
{
	public static final int CONSOLE = 1;
	public static final int TRAY_LAUNCHER = 2;

	private final int mode;
	/**
	 * Volatile because it is set on the messaging reader thread and read by the thread polling
	 * isDone.
	 */
	private volatile boolean done;

	public ScreenChangeHandler(int mode)
	{
		this.mode = mode;
	}

	public boolean isDone()
	{
		return done;
	}

	@Override public void handle(IMessagingClient client, IMessage message)
	{
		if (!ChangeScreenMessage.TYPE.equals(message.getType()))
		{
			return;
		}
		if (mode == TRAY_LAUNCHER)
		{
			done = true;
			return;
		}
		Platform.runLater(() ->
		{
			showScreen(message.getValue());
			// Sent only after the screen is shown, so the answer means the switch is done; e.g.
			// "restore" calls showRestore, then sends ChangeScreen with the value restore.
			client.send(new ChangeScreenMessage(message.getValue()));
		});
	}

	private void showScreen(String screen)
	{
		final ConsoleWindow console = AppContext.INSTANCE.getConsole();
		switch (screen)
		{
		case "quota_exceeded":
			AppContext.INSTANCE.getQuotaWindow().showQuotaExceeded();
			break;
		case "quit":
			AppContext.INSTANCE.getMainStage().close();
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
		default:
			// Any other value, including an empty one, only brings the console to the front.
			console.bringToFront();
		}
	}
}
