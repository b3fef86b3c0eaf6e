/*
 * Holds the app's ad unit ids, set through Builder. Only the banner and full-screen ids have
 * getters here.
 */
package com.lanbelix.sdk.ads;

/**
 * The app's ad unit ids.
 */
public class AdsConfig {
    private String bannerAdId;
    private String fullScreenAdId;
    private String nativeAdId;
    private String postCallNativeAdId;
    private String appOpenAdId;
    private String bannerNativeAdId;
    private String settingsNativeAdId;

    public String getBannerAdUnitId() {
        return bannerAdId;
    }

    /**
     * The interstitial id is whatever setFullScreenAdId stored.
     */
    public String getInterstitialUnitId() {
        return fullScreenAdId;
    }

    public static class Builder {
        /**
         * Builder fills one instance and build returns that same instance, so a setter called
         * after build changes the config already handed out.
         */
        private final AdsConfig config = new AdsConfig();

        public Builder setBannerAdId(String id) {
            config.bannerAdId = id;
            return this;
        }

        public Builder setFullScreenAdId(String id) {
            config.fullScreenAdId = id;
            return this;
        }

        public Builder setNativeAdId(String id) {
            config.nativeAdId = id;
            return this;
        }

        public Builder setPostCallNativeAdId(String id) {
            config.postCallNativeAdId = id;
            return this;
        }

        public Builder setAppOpenAdId(String id) {
            config.appOpenAdId = id;
            return this;
        }

        public Builder setBannerNativeAdId(String id) {
            config.bannerNativeAdId = id;
            return this;
        }

        public Builder setSettingsNativeAdId(String id) {
            config.settingsNativeAdId = id;
            return this;
        }

        public AdsConfig build() {
            // Ids that were never set stay null.
            return config;
        }
    }
}
