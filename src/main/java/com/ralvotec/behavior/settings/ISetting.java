package com.ralvotec.behavior.settings;

/**
 * One setting's value, saved when set.
 */
public interface ISetting
{
	String getValue();

	void setValue(String value);
}
