/*
 * Adapts the Analytics.Listener callbacks to three abstract reporting methods that subclasses
 * implement.
 */
package reporting;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

import app.analytics.Analytics;

/**
 * An analytics backend behind the event dispatcher: events with a bundle are reported as events,
 * name and value pairs as user attributes, and the user id is kept as the profile id.
 */
public abstract class AbstractReporter implements Analytics.Listener {
    /**
     * Random for each reporter instance and unchanged for its life, so a new instance starts a new
     * session id.
     */
    private final String sessionId = UUID.randomUUID().toString();
    /**
     * Null until setUserId is first called.
     */
    private String profileId;

    protected AbstractReporter(Context context) {
    }

    public abstract void setUserAttribute(String name, String value);

    public abstract void reportEvent(String name, Bundle parameters);

    public abstract void reportEventName(String name);

    protected String getProfileId() {
        return profileId;
    }

    @Override
    public void onEvent(String eventName, String eventKey) {
        // The event name becomes the attribute name, and the key becomes its value.
        setUserAttribute(eventName, eventKey);
    }

    @Override
    public void onEventWithBundle(String eventName, Bundle bundle) {
        // A null or empty bundle carries no parameters, so only the name is reported.
        if (bundle == null || bundle.isEmpty()) {
            reportEventName(eventName);
        } else {
            reportEvent(eventName, bundle);
        }
    }

    @Override
    public void setUserId(String userId) {
        profileId = userId;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }
}
