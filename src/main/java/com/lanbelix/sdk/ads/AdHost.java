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
    private final PaidEventLogger paidEventLogger;
    private final AdEvents adEvents;
    private final EventDispatcher eventDispatcher;

    public AdHost(Activity activity, PaidEventLogger.PaidEventListener paidEventListener){
        this.activity = activity;
        eventDispatcher = SdkCore.getInstance().getEventDispatcher();
        adEvents = new AdEvents(eventDispatcher);
        paidEventLogger = new PaidEventLogger(eventDispatcher, SdkCore.getInstance().getApiService(), paidEventListener);
    }

    public Activity getActivity() {
        return activity;
    }

    public PaidEventLogger getPaidEventLogger() {
        return paidEventLogger;
    }

    public AdEvents getAdEvents() {
        return adEvents;
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }
}
