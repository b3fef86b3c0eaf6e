/*
 * Has two independent entry points. updateToken stores a new push token on the device and then
 * sends it to the backend. handleUninstall turns a package-removed broadcast into an "app_removed"
 * event.
 */
package com.lanbelix.sdk.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.analytics.EventDispatcher;
import app.install.reporter.AlarmScheduler;

import com.lanbelix.sdk.api.TerraApiClient;

/**
 * Keeps the push token and hands it to the backend; reports apps removed from the device.
 */
public class PushRegistry {
    private final AlarmScheduler.TokenStore tokenStore;
    private final TerraApiClient apiClient;
    private final EventDispatcher eventDispatcher;

    public PushRegistry(Context context, TerraApiClient apiClient, EventDispatcher eventDispatcher) {
        this.tokenStore = new AlarmScheduler.TokenStore(context);
        this.apiClient = apiClient;
        this.eventDispatcher = eventDispatcher;
    }

    public void updateToken(String token) {
        // The token is saved before sending, so it stays on the device even if the send fails.
        tokenStore.saveToken(token);
        apiClient.sendFcmToken(tokenStore, token);
    }

    /**
     * An update of an app (the removal half of a replace) is not a removal.
     */
    public void handleUninstall(Intent intent) {
        // Without data there is no package name to report, so nothing is logged.
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) || intent.getData() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // For the data "package:com.example.app", this gives "com.example.app".
        bundle.putString("package", intent.getData().getSchemeSpecificPart());
        eventDispatcher.logEvent("app_removed", bundle);
    }
}
