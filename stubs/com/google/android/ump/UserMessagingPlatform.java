package com.google.android.ump;

import android.content.Context;

/** Stand-in for Google's User Messaging Platform (a consent service that cannot be had here): its entry points. By default no
 * consent is required here; a test's own calls may require a form, fail the update or the form's
 * load, and answer a shown form. */
public final class UserMessagingPlatform {
    private static final ConsentInformation information = new ConsentInformation();
    static boolean formRequired;
    static FormError updateError;
    static FormError loadError;
    static ConsentForm shownForm;

    public static ConsentInformation getConsentInformation(Context context) {
        return information;
    }

    /**
     * Calls back at once on the caller's thread with a new form or the set error, unlike UMP,
     * which loads the form over the network first.
     */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        if (loadError != null) onFailure.onConsentFormLoadFailure(loadError);
        else onSuccess.onConsentFormLoadSuccess(new ConsentForm());
    }

    /** For tests: whether this device needs a consent form. */
    public static void setFormRequired(boolean required) {
        formRequired = required;
    }

    /** For tests: errors for the next info update and form load (null for none). */
    public static void setErrors(FormError update, FormError load) {
        updateError = update;
        loadError = load;
    }

    /** For tests: the user answers the shown form; it is dismissed. */
    public static void answerForm(boolean given) {
        information.consentStatus = given ? ConsentInformation.ConsentStatus.OBTAINED
                : ConsentInformation.ConsentStatus.REQUIRED;
        ConsentForm form = shownForm;
        shownForm = null;
        form.dismissedListener.onConsentFormDismissed(null);
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    private UserMessagingPlatform() {
    }
}
