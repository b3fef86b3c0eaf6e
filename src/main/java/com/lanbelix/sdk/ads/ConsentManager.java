/*
 * Runs the User Messaging Platform consent check for an activity and turns its outcome into
 * ConsentCallback results. requestConsent first reads two stored flags, checked and given. If no
 * check is stored, it requests a consent info update, then either loads and shows the form or
 * decides directly from the status. Every path that reaches a status decision stores the checked
 * flag, and the given flag is only ever set to true. Once a check is stored, later calls answer
 * from preferences without contacting the platform. Errors from the update or from loading the
 * form store nothing, so the next request tries again.
 */
package com.lanbelix.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import app.analytics.EventDispatcher;
import app.sdk.core.SdkCore;

/**
 * Manages the user consent flow and remembers its outcome in shared preferences.
 * Results are delivered through a ConsentCallback.
 */
public class ConsentManager {

    // ==================== CONSTANTS ====================

    private static final String TAG = "Consent";
    /**
     * Both keys live in a private preferences file, and a missing key reads as false.
     */
    private static final String PREFS_NAME = "consent_prefs";
    private static final String KEY_CONSENT_CHECKED = "consent_was_checked";
    private static final String KEY_CONSENT_GIVEN = "consent_was_given";

    // ==================== FIELDS ====================

    private final Activity activity;
    private final EventDispatcher analytics;

    /**
     * Set at the start of requestConsent and never cleared in the shown code, so it reports
     * whether a request was ever made on this instance.
     */
    private boolean consentRequested;
    /**
     * True only while a consent form is on screen. It is set just before show and cleared on
     * dismissal or on a form load failure.
     */
    private boolean formLoaded;

    // ==================== CALLBACK INTERFACE ====================

    public interface ConsentCallback {
        void onFormShown();
        void onFormRequired();
        void onConsentResult(boolean adsReady);
        void onError(Throwable e);
    }

    // ==================== CONSTRUCTOR ====================

    public ConsentManager(Activity activity, EventDispatcher analytics) {
        this.activity = activity;
        this.analytics = analytics;
    }

    // ==================== PUBLIC API ====================

    public boolean isConsentRequested() {
        return consentRequested;
    }

    public boolean isFormLoaded() {
        return formLoaded;
    }

    /**
     * Start the consent flow. Result delivered via callback.
     */
    public void requestConsent(ConsentCallback callback) {
        consentRequested = true;

        // Once a check is stored, no update is requested and the result is the stored given flag.
        if (isConsentChecked(activity)) {
            // For example, a form dismissed with an error stored checked but not given, so this
            // calls onConsentResult(false) without showing the form again.
            callback.onConsentResult(isConsentGiven(activity));
            return;
        }

        // Requests are sent as not under the age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build();

        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);

        // The same ConsentInformation is passed to the success handler, so that handler reads the
        // freshly updated status.
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            () -> onConsentInfoUpdated(consentInformation, callback),
            updateFailure -> reportConsentInfoFailure(callback, updateFailure)
        );
    }

    // ==================== UMP FLOW ====================

    private void onConsentInfoUpdated(ConsentInformation consentInformation, ConsentCallback callback) {
        Log.e(TAG, "ConsentStatus = " + consentInformation.getConsentStatus());

        if (consentInformation.isConsentFormAvailable()) {
            Log.e(TAG, "ConsentForm is Available");
            // A fixed marker string is set as the analytics user id at each stage: form available
            // here, form showing later.
            analytics.setUserId("consent_form_available");

            // REQUIRED or UNKNOWN needs the form, unless the config says to skip the dialog
            if ((consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED ||
                consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.UNKNOWN) &&
                !SdkCore.getInstance().getRemoteConfig().isFlagEnabled("skip_consent_dialog")) {

                requestConsentForm(callback);

            } else {
                // Reached for NOT_REQUIRED and OBTAINED, or for UNKNOWN and REQUIRED when the
                // dialog is skipped; those last two end in onFormRequired.
                boolean givenOrNot =
                    consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED ||
                    consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED;
                markConsentChecked(activity);

                if (givenOrNot) {
                    markConsentGiven(activity);
                    callback.onConsentResult(true);
                } else {
                    callback.onFormRequired();
                }
            }

        } else {
            // With no form to show, consent is stored as given and ads proceed.
            Log.e(TAG, "ConsentForm is NOT Available");
            markConsentChecked(activity);
            markConsentGiven(activity);
            callback.onConsentResult(true);
        }
    }

    /**
     * On success this moves on to showing the form. On failure it reports onError without storing
     * a check.
     */
    private void requestConsentForm(ConsentCallback callback) {
        UserMessagingPlatform.loadConsentForm(activity,
            consentForm -> showConsentForm(callback, consentForm),
            formError -> onLoadFormError(callback, formError));
    }

    /**
     * onFormShown fires before show is called, and formLoaded becomes true at the same point.
     */
    private void showConsentForm(ConsentCallback callback, ConsentForm consentForm) {
        analytics.setUserId("consent_form_showing");
        callback.onFormShown();
        formLoaded = true;
        consentForm.show(activity, formError -> onConsentFormDismissed(callback, formError));
    }

    /**
     * The status is read again from the platform, because the user's choice changes it. Any form
     * error counts as not given, even if the status says obtained.
     */
    private void onConsentFormDismissed(ConsentCallback callback, FormError formError) {
        formLoaded = false;
        if (formError != null) {
            Log.e(TAG, "formError = " + formError.getMessage());
        }
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        // For example, OBTAINED with no error gives true. OBTAINED with an error gives false, so
        // onFormRequired is called and the stored given flag keeps its earlier value.
        boolean givenOrNot = formError == null &&
            (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED ||
            consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED);
        markConsentChecked(activity);

        if (givenOrNot) {
            markConsentGiven(activity);
            callback.onConsentResult(true);
        } else {
            callback.onFormRequired();
        }
    }

    /**
     * Wraps the form's error code and message in a ConsentFormException for the callback.
     */
    private void onLoadFormError(ConsentCallback callback, FormError formError) {
        Log.e(TAG, "loadConsentForm.onError: formError = " + formError.getMessage());
        formLoaded = false;
        callback.onError(new ConsentFormException(formError.getErrorCode(), formError.getMessage()));
    }

    /**
     * Static because it needs no instance state. Like a form load error, it stores nothing, so the
     * next request retries.
     */
    private static void reportConsentInfoFailure(ConsentCallback callback, FormError updateFailure) {
        Log.d("TerraSDK", "onConsentInfoUpdateFailure: formError = " + updateFailure.getMessage());
        callback.onError(new ConsentFormException(updateFailure.getErrorCode(), updateFailure.getMessage()));
    }

    // ==================== STATIC HELPERS ====================

    private static SharedPreferences getConsentPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Public and static, so other code can read the stored outcome with any Context without
     * running the flow.
     */
    public static boolean isConsentChecked(Context context) {
        return getConsentPrefs(context).getBoolean(KEY_CONSENT_CHECKED, false);
    }

    public static boolean isConsentGiven(Context context) {
        return getConsentPrefs(context).getBoolean(KEY_CONSENT_GIVEN, false);
    }

    public static void markConsentChecked(Context context) {
        getConsentPrefs(context).edit().putBoolean(KEY_CONSENT_CHECKED, true).apply();
    }

    /**
     * Only ever writes true; nothing in the shown code clears the flag.
     */
    private void markConsentGiven(Context context) {
        getConsentPrefs(context).edit().putBoolean(KEY_CONSENT_GIVEN, true).apply();
    }
}
