// Stand-in for Adapty's AdaptyPaywallProduct (Adapty Android SDK 3.x, not served by any registry; the real SDK
// needs Adapty's servers): a product of a paywall with its id, title, price and Play Billing ProductDetails.
package com.adapty.models;

import com.android.billingclient.api.ProductDetails;

import java.math.BigDecimal;

/**
 * Unlike the SDK's product, which the SDK itself builds and which also has a description and
 * subscription details, this stub has a public constructor and holds only these five values.
 */
public class AdaptyPaywallProduct {
    private final String vendorProductId;
    private final String localizedTitle;
    private final Price price;
    private final String paywallPlacementId;
    private final ProductDetails productDetails;

    public AdaptyPaywallProduct(String vendorProductId, String localizedTitle, Price price,
                                String paywallPlacementId, ProductDetails productDetails) {
        this.vendorProductId = vendorProductId;
        this.localizedTitle = localizedTitle;
        this.price = price;
        this.paywallPlacementId = paywallPlacementId;
        this.productDetails = productDetails;
    }

    public String getVendorProductId() {
        return vendorProductId;
    }

    public String getLocalizedTitle() {
        return localizedTitle;
    }

    public Price getPrice() {
        return price;
    }

    public String getPaywallPlacementId() {
        return paywallPlacementId;
    }

    public ProductDetails getProductDetails() {
        return productDetails;
    }

    /**
     * The SDK's Price also gives a currency symbol, which this stub lacks.
     */
    public static class Price {
        private final BigDecimal amount;
        private final String localizedString;
        private final String currencyCode;

        public Price(BigDecimal amount, String localizedString, String currencyCode) {
            this.amount = amount;
            this.localizedString = localizedString;
            this.currencyCode = currencyCode;
        }

        public BigDecimal getAmount() {
            return amount;
        }

        public String getLocalizedString() {
            return localizedString;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }
    }
}
