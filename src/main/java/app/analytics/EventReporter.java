/*
 * Turns a lifecycle snapshot bundle into an analytics event prefixed with "ias_", and classifies
 * how the app was launched as a numeric scenario. report is the entry point. It copies selected
 * keys through buildParams and sends the result only when the scenario is non-zero. Then
 * updateHideState changes the caller's bundle: it advances step, clears one-shot keys and moves a
 * hide counter. Step and the counter live only in that bundle, so they carry across calls only
 * when the same bundle is passed again.
 */
package app.analytics;

import android.os.Bundle;

import app.sdk.core.SdkCore;

public class EventReporter {

    public static void report(String eventName, Bundle bundle) {
        if (bundle == null) return;
        // Once from_hide reaches 3, events are dropped and the bundle is no longer updated, so the
        // counter freezes. Trace: the triggering hide event is sent and sets 1. The next two
        // events are sent and raise it to 2 and 3. Every later event returns here.
        if (bundle.getInt("from_hide") > 2) return;

        String prefixedName = "ias_" + eventName;

        Bundle params = buildParams(bundle);

        // Scenario 0 means neither on_create nor on_start was set, so that snapshot is not sent,
        // but the state update below still runs. Scenario -1 (unclassified) is still sent.
        if (params.getInt("scenario") != 0) {
            SdkCore.getInstance().getEventDispatcher().onEventWithBundle(prefixedName, params);
        }

        updateHideState(eventName, bundle);
    }

    /**
     * Builds a new bundle, so the input's extras and hide bookkeeping are not forwarded. Core keys
     * are always written and fall back to 0, false or null when absent. Lifecycle flags appear
     * only when true, and diagnostic keys only when present in the input.
     */
    private static Bundle buildParams(Bundle b) {
        Bundle out = new Bundle();


        out.putLong("timestamp", b.getLong("timestamp"));
        out.putInt("step", b.getInt("step"));
        out.putBoolean("is_premium", b.getBoolean("is_premium"));
        out.putBoolean("consent_was_given", b.getBoolean("consent_was_given"));
        out.putString("action", b.getString("action"));
        out.putString("sub_scenario", b.getString("sub_scenario"));

        if (b.getBoolean("on_create")) out.putBoolean("on_create", true);
        if (b.getBoolean("on_stop")) out.putBoolean("on_stop", true);
        if (b.getBoolean("on_destroy")) out.putBoolean("on_destroy", true);
        if (b.getBoolean("on_newintent")) out.putBoolean("on_newintent", true);
        if (b.getBoolean("on_resume")) out.putBoolean("on_resume", true);
        if (b.getBoolean("on_start")) out.putBoolean("on_start", true);

        if (b.containsKey("load_retry")) out.putInt("load_retry", b.getInt("load_retry"));
        if (b.containsKey("error_code")) out.putInt("error_code", b.getInt("error_code"));
        if (b.containsKey("error_message")) out.putString("error_message", b.getString("error_message"));
        if (b.containsKey("t_since_load_started")) out.putLong("t_since_load_started", b.getLong("t_since_load_started"));
        if (b.containsKey("consent_given")) out.putBoolean("consent_given", b.getBoolean("consent_given"));
        if (b.containsKey("is_our_activity")) out.putBoolean("is_our_activity", b.getBoolean("is_our_activity"));
        if (b.containsKey("our_activity_name")) out.putString("our_activity_name", b.getString("our_activity_name"));


        // определение сценария запуска
        if (b.getBoolean("on_create")) {

            // запущено с виджета
            if (b.getBundle("extras") != null && b.getBundle("extras").getBoolean("fromWidget")) {
                // Widget is tested before notification, so extras carrying both flags classify as
                // widget. Scenarios pair up: the on_create path yields 1, 4, 6, 8 and 10, and the
                // on_start path yields 2, 5, 7, 9 and 11.
                out.putInt("scenario", 4);
                return out;
            }
            // запущено с уведомления
            if (b.getBundle("extras") != null && b.getBundle("extras").getBoolean("fromNotification")) {

                // запущено с push уведомления
                if (b.getBundle("extras").getBoolean("serverNotify")) {
                    // serverNotify is checked before scheduledNotify, so extras {fromNotification,
                    // serverNotify, scheduledNotify} give 10, not 8.
                    out.putInt("scenario", 10);
                    return out;
                }

                // запущено с локального уведомления
                if (b.getBundle("extras").getBoolean("scheduledNotify")) {
                    out.putInt("scenario", 8);
                    return out;
                } else {
                    // A notification launch with neither sub-flag still counts as a notification,
                    // scenario 6.
                    out.putInt("scenario", 6);
                    return out;
                }
            }

            // приложение запущено с ярлыка
            if (b.getString("action") != null && b.getString("action").equals("android.intent.action.MAIN")) {
                // An on_create without widget or notification extras and with any other action
                // falls through to -1 below.
                out.putInt("scenario", 1);
                return out;
            }

        } else {


            //если запуск на onStart а не onCreate
            if (b.getBoolean("on_start")) {

                // без onNewIntent
                if (!b.getBoolean("on_newintent")) {
                    // Without on_newintent the start is classified 3 before extras or action are
                    // examined.
                    out.putInt("scenario", 3);
                    return out;
                }

                // запущено с виджета
                if (b.getBundle("extras") != null && b.getBundle("extras").getBoolean("fromWidget")) {
                    out.putInt("scenario", 5);
                    return out;
                }
                // запущено с уведомления
                if (b.getBundle("extras") != null && b.getBundle("extras").getBoolean("fromNotification")) {

                    // запущено с push уведомления
                    if (b.getBundle("extras").getBoolean("serverNotify")) {
                        out.putInt("scenario", 11);
                        return out;
                    }

                    // запущено с локального уведомления
                    if (b.getBundle("extras").getBoolean("scheduledNotify")) {
                        out.putInt("scenario", 9);
                        return out;
                    } else {
                        out.putInt("scenario", 7);
                        return out;
                    }
                } else if (b.getString("action") != null && b.getString("action").equals("android.intent.action.MAIN")) {
                    // приложение запущено с ярлыка
                    out.putInt("scenario", 2);
                    return out;
                }
            } else { // ни onCreate, ни onStart
                // Neither on_create nor on_start yields 0, which report does not dispatch.
                out.putInt("scenario", 0);
                return out;
            }
        }


        // если ничего не сработало
        out.putInt("scenario", -1);
        // Reached when on_create or on_start is set but no widget, notification or MAIN action
        // matched.
        return out;
    }

    /**
     * Once from_hide is above 0, it grows by one per call. It is first set to 1 in two cases.
     * hide_splash sets it when add_hide_splash exists and its source differs from
     * ontopfragmentchange. dont_show_splash_inter_onresume sets it regardless of extras, because
     * && binds tighter than ||.
     */
    private static void updateHideState(String eventName, Bundle b) {
        if (b.getInt("from_hide") > 0) {
            b.putInt("from_hide", b.getInt("from_hide") + 1);
        } else if (eventName.equals("hide_splash") && b.getBundle("add_hide_splash") != null && !b.getBundle("add_hide_splash").getString("source").equals("ontopfragmentchange") || eventName.equals("dont_show_splash_inter_onresume")) {
            b.putInt("from_hide", 1);
        }
        // step counts reported events, so the next event carries the previous value plus one.
        b.putInt("step", b.getInt("step") + 1);

        // These diagnostic keys are cleared so each appears only on the event it was set for.
        // Lifecycle flags and action stay for the caller to manage.
        b.remove("load_retry");
        b.remove("error_code");
        b.remove("is_our_activity");
        b.remove("our_activity_name");
        b.remove("error_message");
        b.remove("t_since_load_started");
        b.remove("consent_given");
        b.remove("add_hide_splash");
    }
}
