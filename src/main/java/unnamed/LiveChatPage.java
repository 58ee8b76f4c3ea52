/*
 * Shows a live chat page: a title, a short description and a Chat button stacked in column 0 of
 * the content grid. Pressing the button opens a chat address through BrowserLauncher.openUrl. No
 * page model is registered.
 */
package unnamed;

import javafx.beans.property.SimpleStringProperty;
import javafx.scene.control.Button;
import javafx.scene.control.Label;

public class LiveChatPage extends ContentSection {

    private final Label liveChatTitle;
    private final Label liveChatDescription;
    private final Button chatButton;

    public LiveChatPage() {
        super(TextKeys.LIVE_CHAT_PAGE_TITLE.localized(), 0);
        
        liveChatTitle = new Label();
        liveChatDescription = new Label();
        chatButton = new Button();
        
        bindTexts();
        applyStyleClasses();
        buildLayout();
        
        bindChatAction();        
    }
    private void bindTexts() {
        // The title reuses the same localized key that is passed to the superclass as the section
        // title.
        liveChatTitle.textProperty().bind(TextKeys.LIVE_CHAT_PAGE_TITLE.localized());
        // These two texts are fixed English strings in throwaway SimpleStringProperty objects, not
        // TextKeys, so they never change with the locale.
        liveChatDescription.textProperty().bind(new SimpleStringProperty("To begin a live chat session with a technician, press the Chat button below"));
        chatButton.textProperty().bind(new SimpleStringProperty("Chat"));
    }
    private void applyStyleClasses() {
        StyleUtil.addPageStyle(super.getContentGrid().getStyleClass());
        
        StyleUtil.addTitleStyle(liveChatTitle.getStyleClass());
        StyleUtil.addOptionStyle(liveChatDescription.getStyleClass());
        
        StyleUtil.addButtonStyle(chatButton.getStyleClass(), "green-background-control", true);
    }
    private void buildLayout() {
        getContentGrid().add(liveChatTitle, 0, 0);
        getContentGrid().add(liveChatDescription, 0, 1);
        getContentGrid().add(chatButton, 0, 2);
                
        // Four constraints cover three rows; the fourth, lastRowConstraint, targets row 3, which
        // holds no node. No column constraints are added here.
        getContentGrid().getRowConstraints().addAll(GridConstraintsFactory.rowConstraint(), 
                GridConstraintsFactory.rowConstraint(), 
                GridConstraintsFactory.rowConstraint(), 
                GridConstraintsFactory.lastRowConstraint());
        
    }
    
    private void bindChatAction() {
        // The handler keeps no state, so every press opens the same address again.
        chatButton.setOnAction((event) -> {
            BrowserLauncher.openUrl("http://www.vendor.example/chat/?loc=FileHopper");
        });
    }
}
