package unnamed;

import javafx.scene.control.ProgressBar;

/**
 * A thin bar that shows a running restore's progress.
 */
public class RestoreDivider extends ProgressBar {
    public RestoreDivider() {
        super(0);
        setMaxWidth(Double.MAX_VALUE);
    }
}
