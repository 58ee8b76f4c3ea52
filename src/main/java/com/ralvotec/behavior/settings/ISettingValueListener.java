package com.ralvotec.behavior.settings;

import com.ralvotec.settings.model.SettingName;

/**
 * Told of each change of a setting's value.
 */
public interface ISettingValueListener
{
	void valueChanged(SettingName name, String value);
}
