/*
 * Stores the subscription flag in "billing_prefs", where an absent flag reads false. PurchaseStore
 * shares this file through the package-private getPrefs.
 */
package billing;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether the user holds an active subscription, across starts.
 */
public class BillingHelper {
    private final SharedPreferences prefs;

    public BillingHelper(Context context) {
        prefs = context.getSharedPreferences("billing_prefs", Context.MODE_PRIVATE);
    }

    SharedPreferences getPrefs() {
        return prefs;
    }

    public boolean isSubscribed() {
        return prefs.getBoolean("subscribed", false);
    }

    public void setSubscribed(boolean subscribed) {
        // apply writes to disk asynchronously, but a read right after already sees the new value
        // in memory.
        prefs.edit().putBoolean("subscribed", subscribed).apply();
    }
}
