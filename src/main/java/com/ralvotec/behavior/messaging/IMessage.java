package com.ralvotec.behavior.messaging;

/**
 * A message to or from the local service: its type and value.
 */
public interface IMessage
{
	String getType();

	String getValue();
}
