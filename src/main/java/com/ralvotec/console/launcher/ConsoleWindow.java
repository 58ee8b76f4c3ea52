/*
 * Builds the main console window: it creates the tabs, gives them to a ConsoleModel, wraps the
 * model's views in a ConsoleFrame on its own Stage, and publishes itself, the root view and the
 * stage through AppContext. The model, the restore tab and the backup tab are registered with the
 * shared restore and backup listener groups, and the window's close request is passed to those
 * same groups. The public show methods move the navigator to a tab or a help page and raise the
 * window, and a listener on the status flags keeps the status tab showing the highest-priority
 * flag.
 */
package com.ralvotec.console.launcher;

import com.ralvotec.model.StatusFlag;

import java.util.Arrays;

import javafx.collections.SetChangeListener;
import javafx.stage.Stage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import unnamed.BaseWindow;
import unnamed.AppContext;
import unnamed.SyncTabHeaderPage;
import unnamed.BackupTab;
import unnamed.ReportingTab;
import unnamed.RestoreTab;
import unnamed.SettingsTab;
import unnamed.StatusTab;
import unnamed.SupportTab;
import unnamed.ConsoleModel;
import unnamed.ConsoleView;
import unnamed.ConsoleFrame;

/**
 * Main console window and its tab navigation.
 */
public class ConsoleWindow extends BaseWindow
{
	private static final Logger LOGGER = LogManager.getLogger(ConsoleWindow.class);

	private final Stage stage = new Stage();
	private final ConsoleFrame frame;
	private final ConsoleModel model;

	private final StatusTab statusTab;
	private final BackupTab backupTab;
	private final RestoreTab restoreTab;

	public ConsoleWindow()
	{
		AppContext.INSTANCE.setConsole(this);

		statusTab = new StatusTab();
		restoreTab = new RestoreTab();
		backupTab = new BackupTab();

		// The order of this list matches the navigator indices used by the show methods below:
		// status 0, backup 1, restore 2, settings 5. SupportTab is passed separately from the
		// list.
		model = new ConsoleModel(Arrays.<ConsoleView>asList(
				statusTab,
				backupTab,
				restoreTab,
				new SyncTabHeaderPage(),
				new ReportingTab(),
				new SettingsTab()),
				new SupportTab());

		frame = new ConsoleFrame(stage,
				model.getTabView(),
				model.getMenuBar().getNode(),
				model.getStatusBar(),
				model.getHeaderBar(),
				model.getNavigator());
		AppContext.INSTANCE.setRootView(frame.getView().getRoot());

		AppContext.INSTANCE.setMainStage(stage);

		// One close request goes, in this order, to the restore, restore-state, backup and
		// backup-state listener groups, all with the same event.
		stage.setOnCloseRequest(event ->
		{
			AppContext.INSTANCE.getRestoreListeners().onCloseRequest(event);
			AppContext.INSTANCE.getRestoreStateListeners().onCloseRequest(event);
			AppContext.INSTANCE.getBackupListeners().onCloseRequest(event);
			AppContext.INSTANCE.getBackupStateListeners().onCloseRequest(event);
		});

		// The model and the matching tab both join each group, so one restore or backup event
		// reaches both the console model and the tab it concerns.
		AppContext.INSTANCE.getRestoreListeners().register(model);
		AppContext.INSTANCE.getRestoreListeners().register(restoreTab);
		AppContext.INSTANCE.getRestoreStateListeners().register(model);
		AppContext.INSTANCE.getRestoreStateListeners().register(restoreTab);
		AppContext.INSTANCE.getBackupListeners().register(model);
		AppContext.INSTANCE.getBackupListeners().register(backupTab);
		AppContext.INSTANCE.getBackupStateListeners().register(model);
		AppContext.INSTANCE.getBackupStateListeners().register(backupTab);

		// The set listener fires only on later changes, so the direct call after it sets the
		// starting status from any flags that are already present.
		getStatusFlags().addListener((SetChangeListener<? super StatusFlag>) change -> updateStatusFromFlags());
		updateStatusFromFlags();
	}

	public void showStatus()
	{
		model.getNavigator().select(0, 0);
		bringToFront();
	}

	public void showRestore()
	{
		model.getNavigator().select(2, 0);
		bringToFront();
	}

	public void showBackup()
	{
		model.getNavigator().select(1, 0);
		bringToFront();
	}

	public void showSettings()
	{
		model.getNavigator().select(5, 0);
		bringToFront();
	}

	public void showAbout()
	{
		// The second index, 4, picks an entry inside the settings tab instead of its first entry,
		// 0.
		model.getNavigator().select(5, 4);
		bringToFront();
	}

	public void showDocumentation()
	{
		model.openHelpPage(1);
		bringToFront();
	}

	public void showSupport()
	{
		model.openHelpPage(0);
		bringToFront();
	}

	public void show()
	{
		frame.getView().display();
	}

	// Shows the most important active status flag, in order of priority.
	private void updateStatusFromFlags()
	{
		// For example, with flags {BUSY, WARNING} the status becomes WARNING, and with no flags
		// set it falls through to IDLE.
		if (getStatusFlags().contains(StatusFlag.ERROR))
		{
			statusTab.statusProperty().setValue(StatusFlag.ERROR);
		}
		else if (getStatusFlags().contains(StatusFlag.WARNING))
		{
			statusTab.statusProperty().setValue(StatusFlag.WARNING);
		}
		else if (getStatusFlags().contains(StatusFlag.BUSY))
		{
			statusTab.statusProperty().setValue(StatusFlag.BUSY);
		}
		else if (getStatusFlags().contains(StatusFlag.NOTICE))
		{
			statusTab.statusProperty().setValue(StatusFlag.NOTICE);
		}
		else
		{
			statusTab.statusProperty().setValue(StatusFlag.IDLE);
		}
	}
}
