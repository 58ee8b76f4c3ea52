/*
 * Shows product details as caption and value pairs (version, account status, registered email and
 * last integrity check), plus a row with a View button for the end user license agreement. Only
 * the captions get text here. The four value labels start empty, and they and the button are
 * handed to a ProductDetailsModel registered in AppContext.pageRegistry. The page never sets the
 * values' text or the button's action itself. reset refreshes that model.
 */
package unnamed;

import javafx.beans.property.SimpleStringProperty;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;

public class ProductDetailsPage extends ContentSection {

    private final Label productDetailsTitle;
    private final Label productVersionLabel;
    private final Label accountStatusLabel;
    private final Label registeredEmailLabel;
    private final Label lastIntegrityCheckLabel;
    private final Label eulaLabel;
    
    /**
     * These labels stay empty in this class. They get the value style and go to the model.
     */
    private final Label productVersionValue;
    private final Label accountStatusValue;
    private final Label registeredEmailValue;
    private final Label lastIntegrityCheckValue;
    
    /**
     * This class sets no action on the button; it only styles it, places it and passes it to the
     * model.
     */
    private final Button viewEulaButton;
    
    public ProductDetailsPage() {
        super(TextKeys.PRODUCT_DETAILS_PAGE_TITLE.localized(), 4);
        
        productDetailsTitle = new Label();
        
        productVersionLabel = new Label();
        accountStatusLabel = new Label();
        registeredEmailLabel = new Label();
        lastIntegrityCheckLabel = new Label();
        eulaLabel = new Label();
        
        productVersionValue = new Label();
        accountStatusValue = new Label();
        registeredEmailValue = new Label();
        lastIntegrityCheckValue = new Label();
        
        viewEulaButton = new Button();
        
        bindLabelTexts();
        applyStyleClasses();
        buildLayout();
        
        registerPageModel();
    }
    
    private void bindLabelTexts() {
        productDetailsTitle.textProperty().bind(TextKeys.PRODUCT_DETAILS_TITLE.localized());
        // Only the title and the four captions get ids; the value labels, the EULA label and the
        // button have none.
        productDetailsTitle.setId("product-details-section");
        
        productVersionLabel.textProperty().bind(TextKeys.PRODUCT_VERSION_LABEL.localized());
        productVersionLabel.setId("product-version-label");
        
        accountStatusLabel.textProperty().bind(TextKeys.ACCOUNT_STATUS_LABEL.localized());
        accountStatusLabel.setId("account-status-label");
        
        registeredEmailLabel.textProperty().bind(TextKeys.REGISTERED_EMAIL_LABEL.localized());
        registeredEmailLabel.setId("registered-email-label");
        
        lastIntegrityCheckLabel.textProperty().bind(TextKeys.LAST_INTEGRITY_CHECK_LABEL.localized());
        lastIntegrityCheckLabel.setId("last-integrity-check-label");
        
        // The EULA caption and the button text are fixed English strings, not TextKeys, so they do
        // not follow the locale.
        eulaLabel.textProperty().bind(new SimpleStringProperty("View End User License Agreement"));
        
        viewEulaButton.textProperty().bind(new SimpleStringProperty("View"));
    }
    
    private void applyStyleClasses() {
        StyleUtil.addPageStyle(super.getContentGrid().getStyleClass());
        
        StyleUtil.addTitleStyle(productDetailsTitle.getStyleClass());
        
        StyleUtil.addOptionStyle(productVersionLabel.getStyleClass());
        StyleUtil.addOptionStyle(accountStatusLabel.getStyleClass());
        StyleUtil.addOptionStyle(registeredEmailLabel.getStyleClass());
        StyleUtil.addOptionStyle(lastIntegrityCheckLabel.getStyleClass());
        StyleUtil.addOptionStyle(eulaLabel.getStyleClass());
        
        StyleUtil.addValueStyle(productVersionValue.getStyleClass());
        StyleUtil.addValueStyle(accountStatusValue.getStyleClass());
        StyleUtil.addValueStyle(registeredEmailValue.getStyleClass());
        StyleUtil.addValueStyle(lastIntegrityCheckValue.getStyleClass()); 
        
        StyleUtil.addButtonStyle(viewEulaButton.getStyleClass(), "gray-background-control", true);
    }

    private void buildLayout() {
        // Each pair gets its own two-cell grid with no column constraints. Each line therefore
        // sizes its caption column independently, and the values start at different offsets when
        // the captions differ in width.
        GridPane line1 = new GridPane();
        StyleUtil.addPageStyle(line1.getStyleClass());
        
        line1.add(productVersionLabel, 0, 0);
        line1.add(productVersionValue, 1, 0);
        
        GridPane line2 = new GridPane();
        StyleUtil.addPageStyle(line2.getStyleClass());
        
        line2.add(accountStatusLabel, 0, 0);
        line2.add(accountStatusValue, 1, 0);
        
        GridPane line3 = new GridPane();
        StyleUtil.addPageStyle(line3.getStyleClass());
        
        line3.add(registeredEmailLabel, 0, 0);
        line3.add(registeredEmailValue, 1, 0);
        
        GridPane line4 = new GridPane();
        StyleUtil.addPageStyle(line4.getStyleClass());
        
        line4.add(lastIntegrityCheckLabel, 0, 0);
        line4.add(lastIntegrityCheckValue, 1, 0);
        
        GridPane screenContents = new GridPane();
        StyleUtil.addPageStyle(screenContents.getStyleClass());
        
        // The four line grids fill rows 0 to 3 of column 0. Row 4 puts the EULA label in column 0
        // and the button in column 2, leaving column 1 empty.
        screenContents.add(line1, 0, 0);
        screenContents.add(line2, 0, 1);
        screenContents.add(line3, 0, 2);
        screenContents.add(line4, 0, 3);
        screenContents.add(eulaLabel, 0, 4);
        screenContents.add(viewEulaButton, 2, 4);
        
        // The three constraints cover columns 0 to 2: the line grids and the EULA label fall under
        // primaryColumn, and the button falls under trailingColumn.
        screenContents.getColumnConstraints().addAll(GridConstraintsFactory.primaryColumn(), 
                GridConstraintsFactory.fillColumn(), 
                GridConstraintsFactory.trailingColumn()
                );
        
        // The content grid gets only these two rows and a single fillColumn constraint; this page
        // adds no row constraints.
        getContentGrid().add(productDetailsTitle, 0, 0);
        getContentGrid().add(screenContents, 0, 1);
        
        getContentGrid().getColumnConstraints().add(
                GridConstraintsFactory.fillColumn()
        );
    }
    
    private void registerPageModel() {
        // Positional arguments: the order must match ProductDetailsModel's constructor, because
        // swapping two Label arguments would still compile.
        AppContext.pageRegistry.register(new ProductDetailsModel(
            productVersionValue, 
            accountStatusValue, 
            registeredEmailValue, 
            lastIntegrityCheckValue, 
            viewEulaButton
        ));
    }
    
    @Override
    public void reset() {
        AppContext.pageRegistry.getProductDetailsModel().refresh();
    }
}
