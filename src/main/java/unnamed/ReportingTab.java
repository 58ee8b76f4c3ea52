/*
 * Builds the reporting tab as a console view holding a log search page and a log archive page,
 * passing 4.
 */
package unnamed;

import java.util.Arrays;

public class ReportingTab extends ConsoleView {
    public ReportingTab() {
        super(TextKeys.REPORTING_TAB.localized(), "reporting-tab-header", "preview-grid-reporting-item", 4, Arrays.asList(
                new LogSearchPage(), new LogSearchArchivePage()
        ));
    }
}
