package com.ralvotec.behavior.settings;

public interface ISetting
{
	String getValue();

	void setValue(String value);
}
