/*
 * Runs a 12-hour offer countdown tied to a start time kept in private preferences, so reopening
 * the app resumes the countdown rather than restarting it. startCountdown and isExpired both
 * measure from that stored start, and the running flag tracks whether a live timer exists.
 */
package app.rate;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public class OfferTimer {

    private static final long OFFER_DURATION_MS = TimeUnit.HOURS.toMillis(12);
    private final Context context;
    private CountDownTimer countDownTimer;
    private boolean running = false;

    public OfferTimer(Context context){
        this.context = context;
    }

    /**
     * Saves the current time as the offer start on the first call, so whichever of startCountdown
     * or isExpired runs first fixes when the 12 hours begin. A stored 0 means no start has been
     * saved yet.
     */
    private long getStartTime() {
        SharedPreferences prefs = context.getSharedPreferences("timer_prefs", Context.MODE_PRIVATE);
        long startTime = prefs.getLong("offer_timer_start_time", 0);

        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            prefs.edit().putLong("offer_timer_start_time", startTime).apply();
        }

        return startTime;
    }

    public boolean isRunning() {
        return running;
    }

    /** Запускає countdown по фіксованому старту (навіть після перезходу) */
    public void startCountdown(final TextView textView, final Runnable onFinished) {
        // Cancels any earlier timer first, so repeated calls don't leave an older timer writing to
        // a view.
        stopCountdown();

        running = true;
        long elapsed = System.currentTimeMillis() - getStartTime();
        // Example: if the start was 2 hours ago, remaining is 10 hours and the ticks count down
        // from about 10:00:00.
        long remaining = OFFER_DURATION_MS - elapsed;

        countDownTimer = new CountDownTimer(remaining, TimeUnit.SECONDS.toMillis(1)) {
            @Override
            public void onTick(long millisUntilFinished) {
                long sec = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                textView.setText(DateUtils.formatElapsedTime(sec));
            }

            @Override
            public void onFinish() {
                running = false;
                if (onFinished != null) onFinished.run();
            }
        }.start();
    }

    /** Зупиняє таймер (без скидання часу старту) */
    public void stopCountdown() {
        running = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /** Повертає true, якщо лишається < 10 секунд */
    public boolean isExpired() {
        long elapsed = System.currentTimeMillis() - getStartTime();
        // Example: elapsed 11h 59m 55s is 43,195,000 ms, which passes the 43,190,000 ms threshold,
        // so this returns true.
        return elapsed >= OFFER_DURATION_MS - TimeUnit.SECONDS.toMillis(10);
    }
}
