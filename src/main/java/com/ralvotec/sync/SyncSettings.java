/*
 * Reads and writes the sync switch and the last-sync time through the app's settings provider, and
 * pushes the stored switch to the controls once they are attached.
 */
package com.ralvotec.sync;

import com.ralvotec.behavior.settings.ISetting;
import com.ralvotec.settings.model.SettingName;

import unnamed.AppContext;

/**
 * The sync settings, shown on the folder options page's controls.
 */
public class SyncSettings
{
	private FolderSyncControls controls;

	void attach(FolderSyncControls controls)
	{
		this.controls = controls;
		reset();
	}

	public void reset()
	{
		// controls stays null until attach, so reset changes nothing before then.
		if (controls != null)
		{
			controls.show(isEnabled());
		}
	}

	public boolean isEnabled()
	{
		return AppContext.INSTANCE.getSettingsProvider().isOn(SettingName.SYNC_ENABLED);
	}

	void setEnabled(boolean enabled)
	{
		// Stored as the text "true" or "false".
		setting(SettingName.SYNC_ENABLED).setValue(String.valueOf(enabled));
	}

	public String getLastSync()
	{
		return setting(SettingName.LAST_SYNC).getValue();
	}

	void setLastSync(String time)
	{
		setting(SettingName.LAST_SYNC).setValue(time);
	}

	private static ISetting setting(SettingName name)
	{
		return AppContext.INSTANCE.getSettingsProvider().getSetting(name);
	}
}
