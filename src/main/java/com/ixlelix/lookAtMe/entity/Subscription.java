/*
 * Pairs a billing-library SkuDetails entry with a separate price string and a purchased flag; only
 * the flag can change after construction.
 */
package com.ixlelix.lookAtMe.entity;

import com.android.billingclient.api.SkuDetails;

public class Subscription {
    private SkuDetails skuDetails;
    private String price;
    private boolean purchased;

    public Subscription(SkuDetails skuDetails, String price, boolean purchased){
        this.skuDetails = skuDetails;
        this.price = price;
        this.purchased = purchased;
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    /**
     * Delegates to the stored SkuDetails, so it needs the constructor to have received a non-null
     * one.
     */
    public String getSku(){
        return skuDetails.getSku();
    }

    public String getPrice() {
        return price;
    }


    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }


    public boolean isPurchased() {
        return purchased;
    }


}
