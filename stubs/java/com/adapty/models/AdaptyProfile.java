// Stand-in for Adapty's AdaptyProfile (Adapty Android SDK 3.x, not served by any registry; the real SDK needs
// Adapty's servers): the user's access levels and subscriptions, keyed by access level id / product id.
package com.adapty.models;

import java.util.Map;

/**
 * Unlike the SDK's profile, which also has a customer user id, non-subscriptions and custom
 * attributes, this stub holds only the id and the two maps its caller passes in.
 */
public class AdaptyProfile {
    private final String profileId;
    private final Map<String, AccessLevel> accessLevels;
    private final Map<String, Subscription> subscriptions;

    public AdaptyProfile(String profileId, Map<String, AccessLevel> accessLevels, Map<String, Subscription> subscriptions) {
        this.profileId = profileId;
        this.accessLevels = accessLevels;
        this.subscriptions = subscriptions;
    }

    public String getProfileId() {
        return profileId;
    }

    public Map<String, AccessLevel> getAccessLevels() {
        return accessLevels;
    }

    public Map<String, Subscription> getSubscriptions() {
        return subscriptions;
    }

    /**
     * The SDK's access level also carries dates such as activation and expiry, which this stub
     * leaves out.
     */
    public static class AccessLevel {
        private final String id;
        private final boolean active;
        private final String vendorProductId;

        public AccessLevel(String id, boolean active, String vendorProductId) {
            this.id = id;
            this.active = active;
            this.vendorProductId = vendorProductId;
        }

        public String getId() {
            return id;
        }

        public boolean isActive() {
            return active;
        }

        public String getVendorProductId() {
            return vendorProductId;
        }
    }

    public static class Subscription {
        private final String vendorProductId;
        private final boolean active;

        public Subscription(String vendorProductId, boolean active) {
            this.vendorProductId = vendorProductId;
            this.active = active;
        }

        public String getVendorProductId() {
            return vendorProductId;
        }

        public boolean isActive() {
            return active;
        }
    }
}
