/*
 * Builds fresh row and column constraints for the console's grids. Rows either keep their
 * preferred height or take spare height. Columns never, sometimes or always take spare width,
 * aligned left or right. Button rows get a fixed height and button columns a minimum width. Each
 * call returns a new object, so changing one grid's constraint does not affect another's.
 */
package unnamed;

import javafx.geometry.HPos;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.Priority;
import javafx.scene.layout.RowConstraints;

/**
 * Row and column constraints shared by the console pages.
 */
public final class GridConstraintsFactory {
    private static final double BUTTON_HEIGHT = 36;
    private static final double BUTTON_WIDTH = 130;

    public static RowConstraints rowFill() {
        return row(Priority.NEVER);
    }

    public static RowConstraints rowGrow() {
        return row(Priority.ALWAYS);
    }

    /**
     * Minimum, preferred and maximum height are all 36, so the row stays 36 high whatever the size
     * of the grid.
     */
    public static RowConstraints rowButton() {
        RowConstraints row = new RowConstraints(BUTTON_HEIGHT, BUTTON_HEIGHT, BUTTON_HEIGHT);
        row.setVgrow(Priority.NEVER);
        return row;
    }

    /**
     * Same settings as rowFill, as contentRow has; lastRowConstraint and fillRow match rowGrow.
     */
    public static RowConstraints rowConstraint() {
        return row(Priority.NEVER);
    }

    public static RowConstraints lastRowConstraint() {
        return row(Priority.ALWAYS);
    }

    public static RowConstraints contentRow() {
        return row(Priority.NEVER);
    }

    public static RowConstraints fillRow() {
        return row(Priority.ALWAYS);
    }

    public static ColumnConstraints growColumn() {
        return column(Priority.ALWAYS, HPos.LEFT);
    }

    /**
     * Same settings as growColumn; likewise leadingColumn matches labelColumn.
     */
    public static ColumnConstraints fillColumn() {
        return column(Priority.ALWAYS, HPos.LEFT);
    }

    public static ColumnConstraints primaryColumn() {
        return column(Priority.SOMETIMES, HPos.LEFT);
    }

    public static ColumnConstraints labelColumn() {
        return column(Priority.NEVER, HPos.LEFT);
    }

    public static ColumnConstraints leadingColumn() {
        return column(Priority.NEVER, HPos.LEFT);
    }

    public static ColumnConstraints trailingColumn() {
        return column(Priority.NEVER, HPos.RIGHT);
    }

    public static ColumnConstraints buttonColumn() {
        // Right-aligned, never grows, and is never narrower than 130.
        ColumnConstraints column = column(Priority.NEVER, HPos.RIGHT);
        column.setMinWidth(BUTTON_WIDTH);
        return column;
    }

    /**
     * Every row fills its height; rows differ only in their vertical grow priority.
     */
    private static RowConstraints row(Priority grow) {
        RowConstraints row = new RowConstraints();
        row.setFillHeight(true);
        row.setVgrow(grow);
        return row;
    }

    private static ColumnConstraints column(Priority grow, HPos alignment) {
        ColumnConstraints column = new ColumnConstraints();
        column.setFillWidth(true);
        column.setHgrow(grow);
        column.setHalignment(alignment);
        return column;
    }
}
