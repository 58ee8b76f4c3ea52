package com.ralvotec.behavior.messaging;

/**
 * Handles the messages a messaging client receives.
 */
public interface IMessageHandler
{
	void handle(IMessagingClient client, IMessage message);
}
