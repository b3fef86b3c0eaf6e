package attribution;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the attribution tracker's client (an attribution service not served here). It
 * keeps the events it was asked to track; with no service to answer, no attributes arrive.
 */
public class AttributionTracker {
    private final String apiKey;
    private static final Map<String, Integer> trackedEvents = new HashMap<>();
    private boolean started;

    private AttributionTracker(String apiKey) {
        this.apiKey = apiKey;
    }

    public static AttributionTracker create(Context context, String apiKey) {
        return new AttributionTracker(apiKey);
    }

    public void start() {
        started = true;
    }

    public void trackEvent(String name) {
        if (!started) return;
        trackedEvents.merge(name, 1, Integer::sum);
        Log.d("Attribution", "event " + name + " for key " + apiKey);
    }

    public void setAttributesListener(AttributesListener listener) {
    }

    /** For tests: how often an event was tracked. */
    public static int getTrackedCount(String name) {
        return trackedEvents.getOrDefault(name, 0);
    }

    public interface AttributesListener {
        void onAttributes(Map<String, String> attributes);
    }
}
