/*
 * Logs "app_open_foreground" through the SDK core's event dispatcher each time the lifecycle this
 * observer is added to reaches ON_START.
 */
package com.lanbelix.sdk.ads;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.sdk.core.SdkCore;

/**
 * Watches the app coming to the foreground, the moment an app-open ad would be shown.
 */
public class AppOpenAdUtil implements LifecycleObserver {

    /**
     * This fires again on every later start, so each return to the foreground logs once more.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        SdkCore.getInstance().getEventDispatcher().logEvent("app_open_foreground");
    }
}
