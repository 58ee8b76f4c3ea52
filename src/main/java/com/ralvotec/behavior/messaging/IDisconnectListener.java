package com.ralvotec.behavior.messaging;

/**
 * Told when a messaging client's connection ends.
 */
@FunctionalInterface
public interface IDisconnectListener
{
	void disconnected();
}
