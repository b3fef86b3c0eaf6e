/*
 * Builds analytics events for an ad click or an ad impression by packing the ad type and placement
 * id into a Bundle and passing it to the shared EventDispatcher, which forwards it to its
 * listeners.
 */
package app.analytics;

import android.os.Bundle;

public class AdEvents {
    private final EventDispatcher dispatcher;

    public AdEvents(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void logAdClick(AdType adType, String placementId) {
        Bundle bundle = new Bundle();
        // The ad type is stored as its enum constant name, such as REWARDED. A null adType throws
        // here before anything is dispatched.
        bundle.putString("adType", adType.toString());
        bundle.putString("placementId", placementId);
        dispatcher.onEventWithBundle("ad_click_mine", bundle);
    }

    public void logAdImpression(AdType adType, String placementId) {
        Bundle bundle = new Bundle();
        bundle.putString("adType", adType.toString());
        bundle.putString("placementId", placementId);
        dispatcher.onEventWithBundle("ad_impression_mine", bundle);
    }

    public enum AdType {
        INTERSTITIAL, REWARDED, NATIVE, BANNER, APP_OPEN
    }
}
