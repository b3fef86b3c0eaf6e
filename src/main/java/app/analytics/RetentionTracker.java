/*
 * Counts how many whole days have passed since the first recorded run and reports day-1, day-3 and
 * day-7 retention. checkRetention compares that day count with the last day stored in the
 * "retention_prefs" file and picks at most one due stage. It sends that stage through
 * TerraApiClient together with the conversion and server ids from AttributionStore. When the
 * client runs the supplied callback, the lower-cased stage name is set as the dispatcher's user id
 * and the day is saved. If no stage is due, the day is saved immediately.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanbelix.sdk.api.TerraApiClient;

import java.util.concurrent.TimeUnit;

public class RetentionTracker {
    private final Context context;
    private final EventDispatcher eventDispatcher;
    private final TerraApiClient terraApiClient;
    private final AttributionStore attributionStore;
    private final SharedPreferences prefs;

    public RetentionTracker(Context context, EventDispatcher eventDispatcher, TerraApiClient terraApiClient, AttributionStore attributionStore) {
        this.context = context;
        this.eventDispatcher = eventDispatcher;
        this.terraApiClient = terraApiClient;
        this.attributionStore = attributionStore;
        this.prefs = context.getSharedPreferences("retention_prefs", Context.MODE_PRIVATE);
    }

    private void markRetentionSent(int day) {
        saveLastRetainedDay(day);
    }

    private void sendRetentionEvent(RetentionStage stage, Runnable onSuccess) {
        // The user-id update and the day save happen only when the client invokes this runnable.
        // Until then last_retained_day is unchanged, so a later checkRetention picks the same
        // stage again.
        Runnable onSendRetention = () -> reportRetention(stage, onSuccess);
        terraApiClient.sendStatisticSimple(attributionStore.getCnvId(), attributionStore.getSrvId(), getEventName(stage), onSendRetention, null);
    }

    /**
     * The highest due stage wins. With nothing stored, a first check on day 8 yields only
     * RETENTION7. A stored 2 and today 4 yields RETENTION3. Returns null when no threshold has
     * been newly crossed.
     */
    private RetentionStage getRetentionStage(int lastRetainedDay, int today) {
        if (lastRetainedDay < 7 && today >= 7) {
            return RetentionStage.RETENTION7;
        } else if (lastRetainedDay < 3 && today >= 3) {
            return RetentionStage.RETENTION3;
        } else if (lastRetainedDay == 0 && today >= 1) {
            return RetentionStage.RETENTION1;
        }

        return null;
    }

    private String getEventName(RetentionStage retentionStage) {
        switch (retentionStage) {
            case RETENTION1:
                return "event3";
            case RETENTION3:
                return "event4";
            default:
                return "event5";
        }
    }

    private void saveLastRetainedDay(int day) {
        prefs.edit().putInt("last_retained_day", day).apply();
    }

    private void reportRetention(RetentionStage stage, Runnable onSuccess) {
        // The user id becomes the lower-cased stage name, for example "retention3".
        eventDispatcher.setUserId(stage.toString().toLowerCase());
        onSuccess.run();
    }

    private long getInstallTime() {
        // Zero marks the install time as unset. The first call stores the current time, and every
        // later call returns that stored value.
        long time = prefs.getLong("install_time", 0);
        if (time == 0) {
            time = System.currentTimeMillis();
            prefs.edit().putLong("install_time", time).apply();
        }

        return time;
    }

    public void checkRetention() {

        final long currentTime = System.currentTimeMillis();
        final long diffMillis = currentTime - getInstallTime();
        // Integer division counts whole 24-hour periods. For example, 71 hours after install gives
        // 2, and 72 hours gives 3.
        final int today = (int) (diffMillis / TimeUnit.DAYS.toMillis(1));
        final int lastRetainedDay = prefs.getInt("last_retained_day", 0);
        final RetentionStage retentionStage = getRetentionStage(lastRetainedDay, today);

        if (retentionStage != null) {
            sendRetentionEvent(retentionStage, () -> markRetentionSent(today));
        } else {
            // Saving the day even when no stage is due keeps the stored day current. For example,
            // after day 1 is stored, a check on day 2 finds no stage and stores 2.
            saveLastRetainedDay(today);
        }
    }


    private enum RetentionStage {
        RETENTION1, RETENTION3, RETENTION7
    }
}
