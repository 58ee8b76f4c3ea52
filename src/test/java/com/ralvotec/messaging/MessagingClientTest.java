/*
 * Tests the messaging client against a one-connection server on a loopback socket, whose port is
 * published in a system property before any client is built. In each test the server runs in a
 * background future and reads the client's lines, while the test thread drives the client and
 * checks what arrived. The first test checks that the client sends its name and then a
 * tab-separated screen-change message, and that the echoed answer marks the handler done. The
 * second checks that disconnect listeners fire both when the server drops the connection and when
 * nothing is listening.
 */
package com.ralvotec.messaging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvotec.messaging.tray.ChangeScreenMessage;
import com.ralvotec.messaging.tray.ScreenChangeHandler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class MessagingClientTest
{
	private static ServerSocket listen() throws Exception
	{
		// Port 0 lets the system pick a free port, the backlog is 5, and binding to loopback keeps
		// the server on this machine.
		final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		// Publishes the chosen port under the property the tests rely on, before any client is
		// constructed or started.
		System.setProperty("filehopper.service.port", String.valueOf(server.getLocalPort()));
		return server;
	}

	@Test
	void screenChangeAnswerEndsTrayLauncherWait() throws Exception
	{
		// Copy-on-write list because the server thread adds to it while the test thread reads it
		// later.
		final List<String> received = new CopyOnWriteArrayList<>();
		try (ServerSocket server = listen())
		{
			CompletableFuture.runAsync(() ->
			{
				try (Socket socket = server.accept())
				{
					final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					// The assertion below expects this first line to be the name given to the
					// client constructor.
					received.add(in.readLine());
					final String message = in.readLine();
					received.add(message);
					// Echoing the message back is the answer the handler waits for; autoflush
					// makes println send it at once.
					new PrintWriter(socket.getOutputStream(), true).println(message);
					// Blocks until the client sends more or closes its side, which keeps the
					// socket open until disconnect.
					in.readLine();
				}
				catch (Exception e)
				{
					throw new RuntimeException(e);
				}
			});
			final MessagingClient client = new MessagingClient(new LocalConnector(), "Tray Launcher");
			final ScreenChangeHandler handler = new ScreenChangeHandler(ScreenChangeHandler.TRAY_LAUNCHER);
			client.start();
			client.addMessageHandler(handler);
			client.send(new ChangeScreenMessage("backup"));
			// Polls at most 50 times at 100 ms, about five seconds, then asserts whatever state
			// was reached.
			for (int i = 0; i < 50 && !handler.isDone(); i++)
			{
				Thread.sleep(100);
			}
			client.disconnect();
			assertTrue(handler.isDone());
			assertEquals(List.of("Tray Launcher", "ChangeScreen\tbackup"), received);
		}
	}

	@Test
	void disconnectListenersRunWhenConnectionEndsOrFails() throws Exception
	{
		final CountDownLatch ended = new CountDownLatch(1);
		try (ServerSocket server = listen())
		{
			CompletableFuture.runAsync(() ->
			{
				try (Socket socket = server.accept())
				{
					// Reads one line, then leaves the try block, so the socket closes from the
					// server side; this is the connection-ended case.
					new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
				}
				catch (Exception e)
				{
					throw new RuntimeException(e);
				}
			});
			final MessagingClient client = new MessagingClient(new LocalConnector(), "Console Client");
			client.getDisconnectListeners().addListener(ended::countDown);
			client.start();
			// Allows up to five seconds for the listener to run after the server closes.
			assertTrue(ended.await(5, TimeUnit.SECONDS), "server closing the connection");
		}

		// The server socket is closed by now, so this client finds nothing on the published port.
		final CountDownLatch refused = new CountDownLatch(1);
		final MessagingClient client = new MessagingClient(new LocalConnector(), "Console Client");
		client.getDisconnectListeners().addListener(refused::countDown);
		client.start();
		// Checked right after start with no waiting, so a refused connection must notify listeners
		// before start returns.
		assertEquals(0, refused.getCount(), "no service listening");
	}
}
