package com.ralvotec.messaging;

import com.ralvotec.behavior.messaging.IMessage;

/**
 * A message as sent over the wire: one line, type and value separated by a tab.
 */
public class Message implements IMessage
{
	private final String type;
	private final String value;

	public Message(String type, String value)
	{
		this.type = type;
		this.value = value;
	}

	public static Message parse(String line)
	{
		final int tab = line.indexOf('\t');
		return tab < 0 ? new Message(line, "") : new Message(line.substring(0, tab), line.substring(tab + 1));
	}

	@Override public String getType()
	{
		return type;
	}

	@Override public String getValue()
	{
		return value;
	}
}
