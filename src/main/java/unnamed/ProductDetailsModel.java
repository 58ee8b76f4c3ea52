package unnamed;

import javafx.scene.control.Button;
import javafx.scene.control.Label;

/**
 * Shows the product details.
 */
public class ProductDetailsModel {
    public ProductDetailsModel(Label versionValue, Label accountStatusValue, Label registeredEmailValue, Label lastIntegrityCheckValue, Button viewEulaButton) {
    }

    public void refresh() {
    }
}
