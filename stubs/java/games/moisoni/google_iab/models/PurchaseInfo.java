// Stand-in for the google-inapp-billing library's PurchaseInfo (games.moisoni, not served by any registry):
// an owned purchase of one product.
package games.moisoni.google_iab.models;

public class PurchaseInfo {
    private final ProductInfo productInfo;
    private final String orderId;
    private final String purchaseToken;

    public PurchaseInfo(ProductInfo productInfo, String orderId, String purchaseToken) {
        this.productInfo = productInfo;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    /** The product id. */
    public String getProduct() {
        return productInfo.getProduct();
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
