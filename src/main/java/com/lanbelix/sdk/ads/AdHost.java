package com.lanbelix.sdk.ads;

import android.app.Activity;

import app.analytics.AdEvents;
import app.analytics.EventDispatcher;
import app.sdk.core.SdkCore;

/**
 * Ties the activity to trackers built on the SdkCore singleton. One dispatcher from
 * getEventDispatcher feeds both the click and impression tracker and the paid-event logger.
 */
public class AdHost{
    private final Activity activity;
    private final PaidEventLogger mediator;
    private final AdEvents analytics;
    private final EventDispatcher sdk;

    public AdHost(Activity activity, PaidEventLogger.PaidEventListener adsAnalytics){
        this.activity = activity;
        sdk = SdkCore.getInstance().getEventDispatcher();
        analytics = new AdEvents(sdk);
        mediator = new PaidEventLogger(sdk, SdkCore.getInstance().getApiService(), adsAnalytics);
    }

    public Activity getActivity() {
        return activity;
    }

    public PaidEventLogger getMediator() {
        return mediator;
    }

    public AdEvents getAnalytics() {
        return analytics;
    }

    public EventDispatcher getSdk() {
        return sdk;
    }
}
