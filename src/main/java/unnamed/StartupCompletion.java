package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the registered actions once start-up of the launcher is complete.
 */
public class StartupCompletion {
    private final List<Runnable> actions = new ArrayList<>();

    public synchronized void onComplete(Runnable action) {
        actions.add(action);
    }

    public synchronized void complete() {
        actions.forEach(Runnable::run);
    }
}
