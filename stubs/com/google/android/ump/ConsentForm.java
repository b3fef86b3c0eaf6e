package com.google.android.ump;

import android.app.Activity;

/** Stand-in for Google's User Messaging Platform (a consent service that cannot be had here): the consent form. Shown, it waits for the user: a test's call to
 * UserMessagingPlatform.answerForm gives or refuses consent and dismisses it. */
public class ConsentForm {
    OnConsentFormDismissedListener dismissedListener;

    /**
     * Shows nothing in this stub, unlike UMP, which displays the form; it waits for answerForm.
     */
    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        dismissedListener = listener;
        UserMessagingPlatform.shownForm = this;
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
