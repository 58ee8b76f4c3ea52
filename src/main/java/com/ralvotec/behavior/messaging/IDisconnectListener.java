package com.ralvotec.behavior.messaging;

@FunctionalInterface
public interface IDisconnectListener
{
	void disconnected();
}
