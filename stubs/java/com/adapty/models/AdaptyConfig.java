// Stand-in for Adapty's AdaptyConfig (Adapty Android SDK 3.x, not served by any registry): the settings
// Adapty.activate takes, here only the public SDK key.
package com.adapty.models;

public class AdaptyConfig {
    private final String apiKey;

    private AdaptyConfig(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public static class Builder {
        private final String apiKey;

        public Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public AdaptyConfig build() {
            return new AdaptyConfig(apiKey);
        }
    }
}
