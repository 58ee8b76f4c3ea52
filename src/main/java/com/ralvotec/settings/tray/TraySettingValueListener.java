package com.ralvotec.settings.tray;

import com.ralvotec.behavior.settings.ISettingValueListener;
import com.ralvotec.messaging.Message;
import com.ralvotec.settings.model.SettingName;

import unnamed.AppContext;

/**
 * Tells the local service to show or hide its tray icon.
 */
public class TraySettingValueListener implements ISettingValueListener
{
	@Override public void valueChanged(SettingName name, String value)
	{
		AppContext.INSTANCE.getMessagingClient().send(new Message("Tray", Boolean.parseBoolean(value) ? "show" : "hide"));
	}
}
