/*
 * Stacks a label over a progress bar that stretches to the box's width; the primary flag picks the
 * style class.
 */
package unnamed;

import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.layout.VBox;

/**
 * A labelled progress bar.
 */
public class StatusBar extends VBox {
    private final Label label = new Label();
    private final ProgressBar bar = new ProgressBar(0);

    public StatusBar(boolean primary) {
        getChildren().addAll(label, bar);
        bar.setMaxWidth(Double.MAX_VALUE);
        getStyleClass().add(primary ? "primary-status-bar" : "status-bar");
    }

    /**
     * Progress follows ProgressBar: 0 to 1 fills the bar, and a negative value makes it
     * indeterminate.
     */
    public void show(String text, double progress) {
        label.setText(text);
        bar.setProgress(progress);
    }
}
