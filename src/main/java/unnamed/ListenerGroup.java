package unnamed;

import com.ralvotec.model.StatusFlag;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.stage.WindowEvent;

/**
 * The listeners registered for one kind of activity.
 */
public class ListenerGroup {
    private final String activity;
    private final List<ActivityListener> listeners = new CopyOnWriteArrayList<>();

    public ListenerGroup(String activity) {
        this.activity = activity;
    }

    public void register(ActivityListener listener) {
        listeners.add(listener);
    }

    /**
     * Tells every listener on the UI thread; BUSY while the activity runs, IDLE or ERROR when it ends.
     */
    public void fire(StatusFlag state, String text) {
        AppContext.INSTANCE.runOnUiThread(() -> listeners.forEach(listener -> listener.onActivity(activity, state, text)));
    }

    public void onCloseRequest(WindowEvent event) {
        listeners.forEach(listener -> listener.onCloseRequest(event));
    }
}
