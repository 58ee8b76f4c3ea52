/*
 * Represents one console tab: a header button whose text adds the tab's state when it is not IDLE,
 * and the tab's pages. It also remembers the activity it last saw running, which onCloseRequest
 * uses to ask before the window closes.
 */
package unnamed;

import com.ralvotec.model.StatusFlag;
import com.ralvotec.settings.model.SettingName;

import java.util.List;

import javafx.beans.binding.Bindings;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.Button;
import javafx.stage.WindowEvent;

/**
 * A console tab: its header button and its pages.
 */
public class ConsoleView implements ActivityListener {
    private final String itemStyleClass;
    private final List<ContentSection> pages;
    private final ObjectProperty<StatusFlag> status = new SimpleObjectProperty<>(StatusFlag.IDLE);
    private final Button headerButton = new Button();
    private String runningActivity;
    private WindowEvent askedEvent;

    public ConsoleView(ObservableValue<String> title, String headerId, String itemStyleClass, int index, List<ContentSection> pages) {
        this.itemStyleClass = itemStyleClass;
        this.pages = pages;
        headerButton.setId(headerId);
        // E.g. title Files with status BUSY shows Files (busy); the binding follows both title and
        // status.
        headerButton.textProperty().bind(Bindings.createStringBinding(() -> status.get() == StatusFlag.IDLE
                ? title.getValue() : title.getValue() + " (" + status.get().name().toLowerCase() + ")", title, status));
    }

    public ObjectProperty<StatusFlag> statusProperty() {
        return status;
    }

    public Button getHeaderButton() {
        return headerButton;
    }

    public String getItemStyleClass() {
        return itemStyleClass;
    }

    public List<ContentSection> getPages() {
        return pages;
    }

    @Override
    public void onActivity(String activity, StatusFlag state, String text) {
        // Any report other than BUSY clears the activity.
        runningActivity = state == StatusFlag.BUSY ? activity : null;
    }

    /**
     * While this tab's activity runs, asks before the window closes.
     */
    @Override
    public void onCloseRequest(WindowEvent event) {
        // No prompt when nothing runs, another listener already consumed the event, this same
        // event was already asked about, or CONFIRM_CLOSE is off.
        if (runningActivity == null || event.isConsumed() || event == askedEvent
                || !AppContext.INSTANCE.getSettingsProvider().isOn(SettingName.CONFIRM_CLOSE)) {
            return;
        }
        askedEvent = event;
        // An activity named Backup gives: A backup is running. Close the console anyway?
        MessageDialog dialog = new MessageDialog("A " + runningActivity.toLowerCase() + " is running. Close the console anyway?", MessageDialog.DialogType.CONFIRM);
        if (!dialog.show(AppContext.INSTANCE.getMainStage())) {
            // Consuming the close request keeps the window open.
            event.consume();
        }
    }
}
