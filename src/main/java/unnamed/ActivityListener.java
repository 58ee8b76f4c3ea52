package unnamed;

import com.ralvotec.model.StatusFlag;

import javafx.stage.WindowEvent;

/**
 * Told of a backup's or restore's progress and state, and of the console's close request.
 */
public interface ActivityListener {
    void onActivity(String activity, StatusFlag state, String text);

    void onCloseRequest(WindowEvent event);
}
