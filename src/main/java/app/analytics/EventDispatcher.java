/*
 * Forwards analytics calls to every registered Analytics.Listener in the order the listeners were
 * added. Plain events, bundle events and user ids are passed on unchanged, and logEvent is
 * shorthand for a bundle event. Listeners added with addListener receive only calls made after
 * they were added. A listener added twice receives each call twice.
 */
package app.analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher implements Analytics.EventListener {

    private final List<Analytics.Listener> listeners = new ArrayList<>();

    @Override
    public void onEvent(String eventName, String eventKey) {
        for (Analytics.Listener l : listeners) {
            l.onEvent(eventName, eventKey);
        }
    }

    @Override
    public void onEventWithBundle(String eventName, Bundle bundle) {
        for (Analytics.Listener l : listeners) {
            l.onEventWithBundle(eventName, bundle);
        }
    }

    /**
     * An event with no parameters, as an empty bundle.
     */
    public void logEvent(String eventName) {
        onEventWithBundle(eventName, new Bundle());
    }

    public void logEvent(String eventName, Bundle bundle) {
        onEventWithBundle(eventName, bundle);
    }

    /**
     * With several listeners, the session id of the last-added listener is returned. With no
     * listeners, the result is an empty string.
     */
    public String getSessionId() {
        String sessionId = "";
        for (Analytics.Listener l : listeners) {
            sessionId = l.getSessionId();
        }
        return sessionId;
    }

    @Override
    public void setUserId(String userId) {
        for (Analytics.Listener l : listeners) {
            l.setUserId(userId);
        }
    }

    public void addListener(Analytics.Listener l) {
        listeners.add(l);
    }
}
