/*
 * An immutable answer object; because it is Serializable, it can be passed whole in an Intent
 * extra or a Bundle.
 */
package com.lanbelix.sdk.api;

import java.io.Serializable;

/**
 * The backend's health answer: whether this app is banned and, with it, the new app to install
 * instead.
 */
public class AppHealthInfo implements Serializable {
    public final boolean banned;
    public final String iconUrl;
    public final String appName;
    public final String packageName;

    /**
     * For an answer with no replacement app, the icon URL, app name and package name stay null.
     */
    public AppHealthInfo(boolean banned) {
        this(banned, null, null, null);
    }

    public AppHealthInfo(boolean banned, String iconUrl, String appName, String packageName) {
        this.banned = banned;
        this.iconUrl = iconUrl;
        this.appName = appName;
        this.packageName = packageName;
    }
}
