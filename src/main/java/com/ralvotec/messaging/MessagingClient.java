/*
 * Connects to the local service over a socket, names itself with the first line, then reads lines
 * on a daemon thread and hands each one, parsed, to every registered handler. start must run
 * before send has any effect, because messages sent earlier find the writer still null and are
 * dropped. The disconnect listeners fire when the stream ends, when reading fails or when the
 * connection cannot be made. disconnect closes the socket, which ends the reader the same way.
 */
package com.ralvotec.messaging;

import com.ralvotec.behavior.messaging.DisconnectListeners;
import com.ralvotec.behavior.messaging.IMessage;
import com.ralvotec.behavior.messaging.IMessageHandler;
import com.ralvotec.behavior.messaging.IMessagingClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Line-based client of the local service. The first line sent names the client.
 */
public class MessagingClient implements IMessagingClient
{
	private static final Logger LOGGER = LogManager.getLogger(MessagingClient.class);

	private final LocalConnector connector;
	private final String name;
	private final List<IMessageHandler> handlers = new CopyOnWriteArrayList<>();
	private final DisconnectListeners disconnectListeners = new DisconnectListeners();
	private Socket socket;
	private PrintWriter out;

	public MessagingClient(LocalConnector connector, String name)
	{
		this.connector = connector;
		this.name = name;
	}

	@Override public void start()
	{
		final BufferedReader in;
		try
		{
			socket = connector.connect();
			// Autoflush sends each println at once; PrintWriter reports no IOException, so a
			// failed send passes silently.
			out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
			in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			out.println(name);
		}
		catch (IOException e)
		{
			LOGGER.error("{} could not connect to local service: {}", name, e.getMessage());
			// No reader thread starts on this path, so this is the only firing for a failed
			// connect.
			disconnectListeners.fire();
			return;
		}
		final Thread reader = new Thread(() -> read(in), name + " Reader");
		// Daemon, so a reader blocked in readLine does not keep the JVM alive.
		reader.setDaemon(true);
		reader.start();
	}

	private void read(BufferedReader in)
	{
		try
		{
			for (String line = in.readLine(); line != null; line = in.readLine())
			{
				final Message message = Message.parse(line);
				// Handlers run on this reader thread, so any UI work they do must be passed to the
				// FX thread.
				handlers.forEach(handler -> handler.handle(this, message));
			}
		}
		catch (IOException e)
		{
			LOGGER.debug("{} connection closed: {}", name, e.getMessage());
		}
		disconnectListeners.fire();
	}

	/**
	 * Synchronized so lines sent from several threads do not interleave.
	 */
	@Override public synchronized void send(IMessage message)
	{
		if (out != null)
		{
			out.println(message.getType() + "\t" + message.getValue());
		}
	}

	@Override public void disconnect()
	{
		try
		{
			if (socket != null)
			{
				socket.close();
			}
		}
		catch (IOException e)
		{
			LOGGER.debug("Closing {} failed", name, e);
		}
	}

	@Override public void addMessageHandler(IMessageHandler handler)
	{
		handlers.add(handler);
	}

	@Override public DisconnectListeners getDisconnectListeners()
	{
		return disconnectListeners;
	}
}
