/*
 * Stores one integer flow selector in a private preferences file, which reads back as 0 until set.
 * Each accessor reopens the preferences, and setTestCaseFlow writes asynchronously through apply.
 */
package app.rate;

import android.content.Context;
import android.content.SharedPreferences;

public class TestFlowStore {
    private final Context context;

    public TestFlowStore(Context context) {
        this.context = context;
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences("test_helper", Context.MODE_PRIVATE);
    }

    public void setTestCaseFlow(int flow) {
        getPrefs().edit()
                .putInt("test_case_flow", flow)
                .apply();
    }

    public int getTestCaseFlow() {
        return getPrefs().getInt("test_case_flow", 0);
    }
}
