/*
 * Builds the main window's layout: menu and header bars stacked on top, navigator at the left, tab
 * view in the centre and status bar at the bottom. It uses a 1000 by 700 scene styled by
 * console.css.
 */
package unnamed;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * Lays the console's parts out in its window.
 */
public class ConsoleFrame {
    private final Stage stage;
    private final BorderPane root = new BorderPane();

    public ConsoleFrame(Stage stage, Node tabView, Node menuBar, Node statusBar, Node headerBar, Node navigator) {
        this.stage = stage;
        root.setTop(new VBox(menuBar, headerBar));
        root.setLeft(navigator);
        root.setCenter(tabView);
        root.setBottom(statusBar);
        stage.setTitle("FileHopper Plus");
        Scene scene = new Scene(root, 1000, 700);
        // console.css is looked up relative to this class's package.
        scene.getStylesheets().add(ConsoleFrame.class.getResource("console.css").toExternalForm());
        stage.setScene(scene);
    }

    public ConsoleFrame getView() {
        return this;
    }

    public Parent getRoot() {
        return root;
    }

    public void display() {
        // The stage is prepared in the constructor; display only shows it.
        stage.show();
    }
}
