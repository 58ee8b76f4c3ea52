/*
 * Builds the console's shared widgets and keeps them in step. Header buttons switch tabs, and the
 * navigator lists a tab's pages and puts the chosen page in the tab view. onActivity turns
 * activity reports into status bar text and the window's BUSY and ERROR flags. Navigator and
 * MenuBarView are inner classes that read the tabs and tabView of their ConsoleModel.
 */
package unnamed;

import com.ralvotec.model.StatusFlag;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javafx.collections.ObservableSet;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.WindowEvent;

/**
 * The console's header bar, page navigator, tab view, status bar and menu bar.
 */
public class ConsoleModel implements ActivityListener {
    private final List<ConsoleView> tabs;
    private final ConsoleView helpTab;
    private final HBox headerBar = new HBox();
    private final BorderPane tabView = new BorderPane();
    private final Label statusBar = new Label("Idle");
    private final Navigator navigator = new Navigator();
    private final MenuBarView menuBar = new MenuBarView();
    /**
     * Names of activities whose last report was BUSY.
     */
    private final Set<String> busyActivities = new HashSet<>();

    public ConsoleModel(List<ConsoleView> tabs, ConsoleView helpTab) {
        this.tabs = tabs;
        this.helpTab = helpTab;
        for (int i = 0; i < tabs.size(); i++) {
            // A copy of the loop index, so each handler keeps its own tab number.
            final int tab = i;
            tabs.get(i).getHeaderButton().setOnAction(event -> navigator.select(tab, 0));
            headerBar.getChildren().add(tabs.get(i).getHeaderButton());
        }
        headerBar.getStyleClass().add("header-bar");
        statusBar.getStyleClass().add("status-bar");
        statusBar.setMaxWidth(Double.MAX_VALUE);
        navigator.getStyleClass().add("navigator");
        // Runs after tabs is assigned and shows the first page of the first tab, so tabs and that
        // tab's pages must not be empty.
        navigator.select(0, 0);
    }

    public BorderPane getTabView() {
        return tabView;
    }

    public HBox getHeaderBar() {
        return headerBar;
    }

    public Label getStatusBar() {
        return statusBar;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public MenuBarView getMenuBar() {
        return menuBar;
    }

    public void openHelpPage(int page) {
        // The help tab need not be among tabs; it is shown directly.
        navigator.show(helpTab, page);
    }

    /**
     * Shows the activity in the status bar: BUSY while any runs, ERROR after one that failed.
     */
    @Override
    public void onActivity(String activity, StatusFlag state, String text) {
        // The text always follows the latest report, whatever its activity.
        statusBar.setText(text);
        ObservableSet<StatusFlag> flags = AppContext.INSTANCE.getConsole().getStatusFlags();
        if (state == StatusFlag.BUSY) {
            busyActivities.add(activity);
        } else {
            busyActivities.remove(activity);
            // ERROR is set by a failing report from any activity and cleared by the next report
            // that is neither busy nor an error, from any activity.
            if (state == StatusFlag.ERROR) {
                flags.add(StatusFlag.ERROR);
            } else {
                flags.remove(StatusFlag.ERROR);
            }
        }
        // BUSY stays while any activity is busy: A busy, then B busy, then A idle leaves B in the
        // set and BUSY on.
        if (busyActivities.isEmpty()) {
            flags.remove(StatusFlag.BUSY);
        } else {
            flags.add(StatusFlag.BUSY);
        }
    }

    @Override
    public void onCloseRequest(WindowEvent event) {
    }

    /**
     * Lists the current tab's pages and shows the selected one.
     */
    public class Navigator extends VBox {
        public void select(int tab, int page) {
            show(tabs.get(tab), page);
        }

        void show(ConsoleView view, int page) {
            // The page list is rebuilt on each show, and each button reopens its page within the
            // same view.
            getChildren().clear();
            for (int i = 0; i < view.getPages().size(); i++) {
                final int item = i;
                Button button = new Button();
                // Bound, so a title change shows without a rebuild.
                button.textProperty().bind(view.getPages().get(i).getTitle());
                button.getStyleClass().add(view.getItemStyleClass());
                button.setOnAction(event -> show(view, item));
                getChildren().add(button);
            }
            // Only one header button is marked selected at a time.
            tabs.forEach(each -> each.getHeaderButton().getStyleClass().remove("selected"));
            view.getHeaderButton().getStyleClass().add("selected");
            ContentSection section = view.getPages().get(page);
            tabView.setCenter(section.getContentGrid());
            // reset runs each time a page is shown.
            section.reset();
        }
    }

    /**
     * The menu bar with Help > Support, Documentation and About.
     */
    public class MenuBarView {
        private final MenuBar node = new MenuBar();

        MenuBarView() {
            MenuItem support = new MenuItem("Support");
            // The console is looked up at click time, not when the menu is built.
            support.setOnAction(event -> AppContext.INSTANCE.getConsole().showSupport());
            MenuItem documentation = new MenuItem("Documentation");
            documentation.setOnAction(event -> AppContext.INSTANCE.getConsole().showDocumentation());
            MenuItem about = new MenuItem("About");
            about.setOnAction(event -> AppContext.INSTANCE.getConsole().showAbout());
            node.getMenus().add(new Menu("Help", null, support, documentation, about));
        }

        public MenuBar getNode() {
            return node;
        }
    }
}
