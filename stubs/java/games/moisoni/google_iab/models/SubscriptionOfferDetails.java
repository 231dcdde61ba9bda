// Stand-in for the google-inapp-billing library's SubscriptionOfferDetails (games.moisoni, not served by any
// registry): one offer of a subscription with its pricing phases, the last phase being the regular price.
package games.moisoni.google_iab.models;

import java.util.List;

public class SubscriptionOfferDetails {
    private final String offerId;
    private final List<PricingPhases> pricingPhases;

    public SubscriptionOfferDetails(String offerId, List<PricingPhases> pricingPhases) {
        this.offerId = offerId;
        this.pricingPhases = pricingPhases;
    }

    public String getOfferId() {
        return offerId;
    }

    public List<PricingPhases> getPricingPhases() {
        return pricingPhases;
    }

    public static class PricingPhases {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;
        /** ISO 8601 period, e.g. "P1W", "P1M", "P1Y". */
        private final String billingPeriod;

        public PricingPhases(String formattedPrice, long priceAmountMicros, String priceCurrencyCode, String billingPeriod) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
            this.billingPeriod = billingPeriod;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        public String getBillingPeriod() {
            return billingPeriod;
        }
    }
}
