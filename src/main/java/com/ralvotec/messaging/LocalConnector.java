package com.ralvotec.messaging;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Opens the connection to the local service on this machine.
 */
public class LocalConnector
{
	public Socket connect() throws IOException
	{
		final int port = Integer.getInteger("filehopper.service.port", 47100);
		return new Socket(InetAddress.getLoopbackAddress(), port);
	}
}
