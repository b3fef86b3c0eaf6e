/*
 * Counts ad views in private shared preferences and logs a one-time "inter_10" event through the
 * SDK event dispatcher once the count reaches ten. init() creates and starts an attribution
 * tracker only while tracking is enabled by remote config, and routes the attributes it delivers
 * to the dispatcher. The count and the sent flag persist across launches, while the tracker and
 * the initialized flag live only in the single instance.
 */
package app.rate;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import app.analytics.EventDispatcher;
import app.sdk.core.SdkCore;
import com.lanbelix.sdk.R;

public class AdCounter {
    private static AdCounter instance;
    private final SharedPreferences prefs;
    private final Context context;
    private attribution.AttributionTracker reporter;
    private boolean initialized = false;

    private AdCounter(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("ad_cnt_prefs", Context.MODE_PRIVATE);
    }

    private boolean isTrackingEnabled() {
        return !SdkCore.getInstance().getRemoteConfig().isFlagEnabled("stop_tenjin");
    }

    /**
     * The context from the first call is kept for good; contexts passed on later calls are
     * ignored.
     */
    public static AdCounter getInstance(Context context) {
        if (null == instance) instance = new AdCounter(context);
        return instance;
    }

    private static void sendAttributes(final Map<String, String> attributes) {
        if (null == attributes) return;
        final EventDispatcher dispatcher = SdkCore.getInstance().getEventDispatcher();
        // Null values are skipped and each key gets a tj_ prefix, e.g. "a" becomes "tj_a".
        for (String key : attributes.keySet())
            if (null != attributes.get(key))
                dispatcher.onEvent("tj_" + key, attributes.get(key));
    }

    private void markEventsSent() {
        SdkCore.getInstance().getEventDispatcher().logEvent("inter_10");
        if (null != reporter && initialized && isTrackingEnabled())
            reporter.trackEvent("inter_10");
        // Storing the flag is what stops later increments, such as 11 and 12, from sending the
        // event again.
        prefs.edit().putBoolean("evnt_was_sent", true).apply();
    }

    // The inter_10 event goes out once, when the counter first reaches 10.
    public int incrementAdCounter() {
        // Reads 0 when nothing is stored yet, so the first call returns 1.
        int count = prefs.getInt("fs_ad_cntr", 0) + 1;
        prefs.edit().putInt("fs_ad_cntr", count).apply();
        boolean was_sent = prefs.getBoolean("evnt_was_sent", false);
        if (count >= 10 && !was_sent) markEventsSent();
        return count;
    }


    public void init() {
        // Returning here leaves reporter null and initialized false, so markEventsSent logs only
        // to the dispatcher.
        if (!isTrackingEnabled()) return;
        reporter = attribution.AttributionTracker.create(context, context.getString(R.string.attribution_api_key));
        reporter.start();
        initialized = true;
        reporter.setAttributesListener(AdCounter::sendAttributes);
    }
}
