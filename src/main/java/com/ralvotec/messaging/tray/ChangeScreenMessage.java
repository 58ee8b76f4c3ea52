package com.ralvotec.messaging.tray;

import com.ralvotec.messaging.Message;

/**
 * Asks the console to show a screen; the console sends it back as the answer.
 */
public class ChangeScreenMessage extends Message
{
	public static final String TYPE = "ChangeScreen";

	public ChangeScreenMessage(String screen)
	{
		super(TYPE, screen);
	}
}
