package com.ralvotec.behavior.messaging;

public interface IMessagingClient
{
	void start();

	void send(IMessage message);

	void disconnect();

	void addMessageHandler(IMessageHandler handler);

	DisconnectListeners getDisconnectListeners();
}
