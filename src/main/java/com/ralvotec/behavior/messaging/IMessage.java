package com.ralvotec.behavior.messaging;

public interface IMessage
{
	String getType();

	String getValue();
}
