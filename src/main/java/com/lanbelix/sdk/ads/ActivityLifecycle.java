package com.lanbelix.sdk.ads;

/**
 * Ads load and show only while this reports resumed; reloadBanner loads the screen's banner again.
 */
public interface ActivityLifecycle {
    boolean isActivityResumed();

    void reloadBanner();
}
