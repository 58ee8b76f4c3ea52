/*
 * Keeps the listeners to run when a messaging connection ends and runs them in the order added, on
 * the thread that calls fire; the copy-on-write list lets listeners be added or removed from other
 * threads, or from a callback, while fire iterates over a snapshot.
 */
package com.ralvotec.behavior.messaging;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners told when a messaging client's connection ends.
 */
public class DisconnectListeners
{
	private final List<IDisconnectListener> listeners = new CopyOnWriteArrayList<>();

	public void addListener(IDisconnectListener listener)
	{
		listeners.add(listener);
	}

	public void removeListener(IDisconnectListener listener)
	{
		listeners.remove(listener);
	}

	public void fire()
	{
		listeners.forEach(IDisconnectListener::disconnected);
	}
}
