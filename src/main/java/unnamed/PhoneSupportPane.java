/*
 * Builds a titled phone support section with a heading, a message and a number label, each bound
 * to a localized key and placed in its own two-column-wide row above an empty filler row. It wires
 * no actions; the constructor only binds, styles and lays out, in that order.
 */
package unnamed;

import javafx.scene.control.Label;
import javafx.scene.layout.Pane;

public class PhoneSupportPane extends ContentSection {
    private final Label phoneSupportLabel = new Label();
    private final Label phoneSupportMessageLabel = new Label();
    private final Label phoneSupportNumberLabel = new Label();
    public PhoneSupportPane() {
        super(TextKeys.PHONE_SUPPORT_TITLE.localized(), 2);
        bindTexts();
        styleNodes();
        layoutNodes();
    }
    private void bindTexts() {
        phoneSupportLabel.textProperty().bind(TextKeys.PHONE_SUPPORT.localized());
        phoneSupportMessageLabel.textProperty().bind(TextKeys.PHONE_SUPPORT_MESSAGE.localized());
        phoneSupportNumberLabel.textProperty().bind(TextKeys.PHONE_SUPPORT_NUMBER.localized());
    }
    private void styleNodes() {
        StyleUtil.addTitleClass(phoneSupportLabel.getStyleClass());
        phoneSupportLabel.setId("phone-support-label");
        StyleUtil.addMessageClass(phoneSupportMessageLabel.getStyleClass());
        phoneSupportMessageLabel.setId("phone-support-message-label");
        // The number label gets the emphasis class, as the links in the online support section do.
        StyleUtil.addEmphasisClass(phoneSupportNumberLabel.getStyleClass());
        phoneSupportNumberLabel.setId("phone-support-number-label");
    }
    /**
     * Rows 0 to 2 hold the labels under contentRow constraints, and row 3 holds an empty Pane
     * under fillRow, matching the four row constraints added.
     */
    private void layoutNodes() {
        getGrid().add(phoneSupportLabel, 0, 0, 2, 1);
        getGrid().add(phoneSupportMessageLabel, 0, 1, 2, 1);
        getGrid().add(phoneSupportNumberLabel, 0, 2, 2, 1);
        getGrid().add(new Pane(), 0, 3, 2, 1);
        getGrid().getRowConstraints().addAll(GridConstraintsFactory.contentRow(), GridConstraintsFactory.contentRow(),
                GridConstraintsFactory.contentRow(), GridConstraintsFactory.fillRow());
        getGrid().getColumnConstraints().addAll(GridConstraintsFactory.leadingColumn(),
                GridConstraintsFactory.fillColumn());
    }
}
