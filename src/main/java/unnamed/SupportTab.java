package unnamed;

import java.util.Arrays;

public class SupportTab extends ConsoleView {
    public SupportTab() {
        // Only this tab passes a negative number, -1; the others pass 0 to 5.
        super(TextKeys.SUPPORT_TAB.localized(), "support-tab-header", "preview-grid-support-item", -1, Arrays.asList(
                new LiveChatPage(), new OnlineSupportPane(), new PhoneSupportPane()
        ));
    }
}
