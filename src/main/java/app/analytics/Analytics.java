/*
 * Declares the two analytics contracts. Listener adds a session id to the EventListener calls, so
 * a backend can be used wherever events are sent.
 */
package app.analytics;

import android.os.Bundle;

/**
 * The analytics contracts: an EventListener takes events; a Listener is one analytics backend,
 * which also has a session id.
 */
public interface Analytics {

    interface EventListener {
        void onEvent(String eventName, String eventKey);

        void onEventWithBundle(String eventName, Bundle bundle);

        void setUserId(String userId);
    }

    interface Listener extends EventListener {
        String getSessionId();
    }
}
