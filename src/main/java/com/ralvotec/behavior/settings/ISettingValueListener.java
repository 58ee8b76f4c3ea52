package com.ralvotec.behavior.settings;

import com.ralvotec.settings.model.SettingName;

public interface ISettingValueListener
{
	void valueChanged(SettingName name, String value);
}
