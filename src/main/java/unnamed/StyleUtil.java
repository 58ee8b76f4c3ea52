/*
 * Appends fixed CSS class names to a node's style class list. The list must be modifiable. Each
 * method only appends, so calling one twice adds its class twice.
 */
package unnamed;

import java.util.List;

/**
 * Adds the console's style classes to nodes.
 */
public final class StyleUtil {

    /**
     * Adds only grid; grid-cells is a separate class added by styleGridCells.
     */
    public static void styleGrid(List<String> styleClass) {
        styleClass.add("grid");
    }

    public static void styleGridCells(List<String> styleClass) {
        styleClass.add("grid-cells");
    }

    public static void styleTitle(List<String> styleClass) {
        styleClass.add("title");
    }

    public static void styleSubtitle(List<String> styleClass) {
        styleClass.add("subtitle");
    }

    public static void styleHint(List<String> styleClass) {
        styleClass.add("hint");
    }

    public static void styleLegend(List<String> styleClass) {
        styleClass.add("legend");
    }

    public static void styleRoot(List<String> styleClass) {
        styleClass.add("root-grid");
    }

    public static void styleDeviceChooser(List<String> styleClass) {
        styleClass.add("device-chooser");
    }

    /**
     * These page-level helpers use plain names such as page and page-title, while the section
     * helpers below use section-prefixed names.
     */
    public static void addPageStyle(List<String> styleClass) {
        styleClass.add("page");
    }

    public static void addTitleStyle(List<String> styleClass) {
        styleClass.add("page-title");
    }

    public static void addOptionStyle(List<String> styleClass) {
        styleClass.add("option");
    }

    public static void addDescriptionStyle(List<String> styleClass) {
        styleClass.add("description");
    }

    public static void addValueStyle(List<String> styleClass) {
        styleClass.add("value");
    }

    public static void addSectionGridClass(List<String> styleClass) {
        styleClass.add("section-grid");
    }

    public static void addTitleClass(List<String> styleClass) {
        styleClass.add("section-title");
    }

    public static void addOptionClass(List<String> styleClass) {
        styleClass.add("section-option");
    }

    public static void addMessageClass(List<String> styleClass) {
        styleClass.add("message");
    }

    public static void addEmphasisClass(List<String> styleClass) {
        styleClass.add("emphasis");
    }

    public static void addHyperlinkClass(List<String> styleClass) {
        styleClass.add("hyperlink");
    }

    /**
     * Example: styleButton(list, danger, true) adds action-button, danger and wide-button in that
     * order; with wide false, wide-button is left out.
     */
    public static void styleButton(List<String> styleClass, String colorClass, boolean wide) {
        styleClass.addAll(wide ? List.of("action-button", colorClass, "wide-button") : List.of("action-button", colorClass));
    }

    /**
     * Same shape as styleButton, but with settings-button as the base class.
     */
    public static void addButtonStyle(List<String> styleClass, String colorClass, boolean wide) {
        styleClass.addAll(wide ? List.of("settings-button", colorClass, "wide-button") : List.of("settings-button", colorClass));
    }
}
