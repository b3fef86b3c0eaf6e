package com.lanbelix.sdk.ads;

/**
 * Ads load and show only while this reports true.
 */
public interface ActivityLifecycle {
    boolean isResumed();
}
