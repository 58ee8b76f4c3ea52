/*
 * Shows start-up progress in a small undecorated window. Each stage's text is first published as
 * an event, then shown on the JavaFX thread. Calls from other threads wait until the window has
 * been updated. The window is created on first use and hidden once the console has opened.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * Small undecorated window showing the start-up stage; hidden once the console is open.
 */
public class SplashScreen {
    private final Label label = new Label();
    private Stage stage;

    public void showStage(StartupStage startupStage) {
        showStageDetail(startupStage, null);
    }

    public void showStageDetail(StartupStage startupStage, String detail) {
        // Example: ERROR with detail Disk full shows Disk full alone, because trim drops the space
        // after its empty text; without a detail only the stage text is shown.
        final String text = detail == null ? startupStage.getText() : (startupStage.getText() + " " + detail).trim();
        EventRegistry.INSTANCE.publish(text);
        if (Platform.isFxApplicationThread()) {
            show(startupStage, text);
            return;
        }
        // Waiting on the task keeps the window in step with start-up. An interruption, or a
        // failure inside show, becomes an IllegalStateException.
        final FutureTask<Void> shown = new FutureTask<>(() -> show(startupStage, text), null);
        Platform.runLater(shown);
        try {
            shown.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }

    private void show(StartupStage startupStage, String text) {
        // Built lazily here because a Stage must be created on the JavaFX thread.
        if (stage == null) {
            label.setPadding(new Insets(20));
            label.setWrapText(true);
            stage = new Stage(StageStyle.UNDECORATED);
            stage.setTitle("Splash");
            stage.setScene(new Scene(new StackPane(label), 380, 120));
        }
        label.setText(text);
        if (startupStage == StartupStage.CONSOLE_OPENED) {
            stage.hide();
        } else {
            stage.show();
        }
    }
}
