package com.ralvotec.behavior.messaging;

public interface IMessageHandler
{
	void handle(IMessagingClient client, IMessage message);
}
