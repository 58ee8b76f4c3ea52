/*
 * One shared listener list. publish calls each listener on the publisher's thread, in registration
 * order, and an exception thrown by one listener stops the rest.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands published events to every registered listener.
 */
public enum EventRegistry {
    INSTANCE;

    public interface Listener {
        void onEvent(Object event);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void register(Listener listener) {
        listeners.add(listener);
    }

    public void publish(Object event) {
        listeners.forEach(listener -> listener.onEvent(event));
    }
}
