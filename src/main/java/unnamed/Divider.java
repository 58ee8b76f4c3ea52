package unnamed;

import javafx.scene.control.ProgressBar;

/**
 * A thin bar that shows a running backup's progress.
 */
public class Divider extends ProgressBar {
    public Divider() {
        super(0);
        setMaxWidth(Double.MAX_VALUE);
    }
}
