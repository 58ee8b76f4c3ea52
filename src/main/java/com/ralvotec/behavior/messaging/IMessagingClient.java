package com.ralvotec.behavior.messaging;

/**
 * A named connection to the local service that sends and receives messages.
 */
public interface IMessagingClient
{
	void start();

	void send(IMessage message);

	void disconnect();

	void addMessageHandler(IMessageHandler handler);

	DisconnectListeners getDisconnectListeners();
}
