package unnamed;

import javafx.scene.control.TextField;

/**
 * A text field of the schedule page.
 */
public class ScheduleField extends TextField {
}
