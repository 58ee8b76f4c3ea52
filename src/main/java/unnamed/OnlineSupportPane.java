/*
 * Builds a titled support section with a heading, a message and two hyperlinks, each followed by
 * an explanation label, all bound to localized keys. The constructor binds texts, styles, lays out
 * and wires actions, in that order. Each link opens a fixed web address through BrowserLauncher
 * when it is activated.
 */
package unnamed;

import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;

public class OnlineSupportPane extends ContentSection {
    private final Label onlineSupportLabel = new Label();
    private final Label onlineSupportMessageLabel = new Label();
    private final Hyperlink howtoGuidesLink = new Hyperlink();
    private final Label howtoGuidesExplanationLabel = new Label();
    private final Hyperlink faqLink = new Hyperlink();
    private final Label faqExplanationLabel = new Label();
    public OnlineSupportPane() {
        // The superclass gets ONLINE_SUPPORT_TITLE and 1, while the heading label binds a separate
        // key, ONLINE_SUPPORT.
        super(TextKeys.ONLINE_SUPPORT_TITLE.localized(), 1);
        bindTexts();
        styleNodes();
        layoutNodes();
        wireActions();
    }
    private void bindTexts() {
        onlineSupportLabel.textProperty().bind(TextKeys.ONLINE_SUPPORT.localized());
        onlineSupportMessageLabel.textProperty().bind(TextKeys.ONLINE_SUPPORT_MESSAGE.localized());
        howtoGuidesLink.textProperty().bind(TextKeys.HOWTO_GUIDES.localized());
        howtoGuidesExplanationLabel.textProperty().bind(TextKeys.HOWTO_GUIDES_EXPLANATION.localized());
        faqLink.textProperty().bind(TextKeys.FAQ.localized());
        faqExplanationLabel.textProperty().bind(TextKeys.FAQ_EXPLANATION.localized());
    }
    private void styleNodes() {
        // Both links get the hyperlink class here and the emphasis class further down, so each
        // ends up with two style classes.
        StyleUtil.addHyperlinkClass(howtoGuidesLink.getStyleClass());
        StyleUtil.addHyperlinkClass(faqLink.getStyleClass());
        StyleUtil.addTitleClass(onlineSupportLabel.getStyleClass());
        onlineSupportLabel.setId("online-support-label");
        StyleUtil.addMessageClass(onlineSupportMessageLabel.getStyleClass());
        onlineSupportMessageLabel.setId("online-support-message-label");
        StyleUtil.addEmphasisClass(howtoGuidesLink.getStyleClass());
        howtoGuidesLink.setId("howto-guides-label");
        StyleUtil.addMessageClass(howtoGuidesExplanationLabel.getStyleClass());
        howtoGuidesExplanationLabel.setId("howto-guides-explanation-label");
        StyleUtil.addEmphasisClass(faqLink.getStyleClass());
        faqLink.setId("faq-label");
        StyleUtil.addMessageClass(faqExplanationLabel.getStyleClass());
        faqExplanationLabel.setId("faq-explanation-label");
    }
    private void layoutNodes() {
        // Each node spans two columns from column 0 and takes one row, 0 through 5, so the leading
        // and fill column constraints both fall under it.
        getGrid().add(onlineSupportLabel, 0, 0, 2, 1);
        getGrid().add(onlineSupportMessageLabel, 0, 1, 2, 1);
        getGrid().add(howtoGuidesLink, 0, 2, 2, 1);
        getGrid().add(howtoGuidesExplanationLabel, 0, 3, 2, 1);
        getGrid().add(faqLink, 0, 4, 2, 1);
        getGrid().add(faqExplanationLabel, 0, 5, 2, 1);
        // Row 6 holds an empty Pane and gets the seventh constraint, fillRow, while rows 0 to 5
        // get contentRow.
        getGrid().add(new Pane(), 0, 6, 2, 1);
        getGrid().getRowConstraints().addAll(GridConstraintsFactory.contentRow(), GridConstraintsFactory.contentRow(),
                GridConstraintsFactory.contentRow(), GridConstraintsFactory.contentRow(), GridConstraintsFactory.contentRow(),
                GridConstraintsFactory.contentRow(), GridConstraintsFactory.fillRow());
        getGrid().getColumnConstraints().addAll(GridConstraintsFactory.leadingColumn(),
                GridConstraintsFactory.fillColumn());
    }
    private void wireActions() {
        // The handlers ignore the event and pass a fixed address to BrowserLauncher.openUrl;
        // unlike the link texts, the address does not change with the language.
        howtoGuidesLink.setOnAction(event -> BrowserLauncher.openUrl("http://www.support-site.example/support/product/howto.php"));
        faqLink.setOnAction(event -> BrowserLauncher.openUrl("http://www.support-site.example/support/product/faq.php"));
    }
}
