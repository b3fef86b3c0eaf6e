/*
 * Keeps two sets of purchase tokens, validated and reported, under separate keys in the billing
 * preferences file. Each change reads the set, copies it, adds or removes one token and stores it
 * again.
 */
package billing;

import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which purchase tokens were sent to the backend for validation and which were
 * reported, so each is sent once.
 */
public class PurchaseStore {
    private static final String VALIDATED = "validated_tokens";
    private static final String REPORTED = "reported_tokens";
    private final SharedPreferences prefs;

    public PurchaseStore(BillingHelper billingHelper) {
        prefs = billingHelper.getPrefs();
    }

    /**
     * Products already counted as active before this query. None are kept, so every purchased
     * product found makes the user premium.
     */
    public Set<String> getKnownProductIds() {
        return Collections.emptySet();
    }

    public boolean isValidated(String token) {
        return get(VALIDATED).contains(token);
    }

    public void markValidated(String token) {
        edit(VALIDATED, token, true);
    }

    public void removeValidated(String token) {
        edit(VALIDATED, token, false);
    }

    public boolean isReported(String token) {
        return get(REPORTED).contains(token);
    }

    public void markReported(String token) {
        edit(REPORTED, token, true);
    }

    private Set<String> get(String key) {
        // The set returned by getStringSet must not be modified, so a copy is edited and written
        // back as a new set.
        return new HashSet<>(prefs.getStringSet(key, Collections.emptySet()));
    }

    private void edit(String key, String token, boolean add) {
        Set<String> tokens = get(key);
        if (add) tokens.add(token);
        else tokens.remove(token);
        // Adding a token already present, or removing one that is absent, still writes the same
        // set.
        prefs.edit().putStringSet(key, tokens).apply();
    }
}
