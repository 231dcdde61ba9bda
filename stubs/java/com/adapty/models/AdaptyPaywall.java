// Stand-in for Adapty's AdaptyPaywall (Adapty Android SDK 3.x, not served by any registry; the real SDK needs
// Adapty's servers): the paywall of one placement, naming the products it sells.
package com.adapty.models;

import java.util.List;

public class AdaptyPaywall {
    private final String placementId;
    private final String name;
    private final List<String> vendorProductIds;

    public AdaptyPaywall(String placementId, String name, List<String> vendorProductIds) {
        this.placementId = placementId;
        this.name = name;
        this.vendorProductIds = vendorProductIds;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getName() {
        return name;
    }

    public List<String> getVendorProductIds() {
        return vendorProductIds;
    }
}
