// Stand-in for the google-inapp-billing library's ProductInfo (games.moisoni, not served by any registry):
// a product as fetched from the store, with its name, offers (subscriptions) or one-time price (in-app).
package games.moisoni.google_iab.models;

import java.util.List;

import games.moisoni.google_iab.enums.ProductType;

public class ProductInfo {
    private final ProductType productType;
    private final String product;
    private final String name;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;
    private final String oneTimePurchaseOfferFormattedPrice;

    public ProductInfo(ProductType productType, String product, String name,
                       List<SubscriptionOfferDetails> subscriptionOfferDetails,
                       String oneTimePurchaseOfferFormattedPrice) {
        this.productType = productType;
        this.product = product;
        this.name = name;
        this.subscriptionOfferDetails = subscriptionOfferDetails;
        this.oneTimePurchaseOfferFormattedPrice = oneTimePurchaseOfferFormattedPrice;
    }

    public ProductType getProductType() {
        return productType;
    }

    /** The product id. */
    public String getProduct() {
        return product;
    }

    public String getName() {
        return name;
    }

    /** Offers of a subscription; empty for an in-app product. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    /** Price of an in-app product; null for a subscription. */
    public String getOneTimePurchaseOfferFormattedPrice() {
        return oneTimePurchaseOfferFormattedPrice;
    }
}
