package com.google.android.ump;

import android.app.Activity;

/** Stand-in for Google's User Messaging Platform (a consent service that cannot be had here): the consent state of this device. */
public class ConsentInformation {
    int consentStatus = ConsentStatus.UNKNOWN;
    boolean formAvailable;

    /**
     * Ignores the activity and parameters and asks no server, unlike UMP, which fetches the status
     * from Google; the outcome comes from UserMessagingPlatform's test fields.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        if (UserMessagingPlatform.updateError != null) {
            onFailure.onConsentInfoUpdateFailure(UserMessagingPlatform.updateError);
            return;
        }
        formAvailable = UserMessagingPlatform.formRequired;
        if (consentStatus == ConsentStatus.UNKNOWN) {
            consentStatus = formAvailable ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED;
        }
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    public boolean isConsentFormAvailable() {
        return formAvailable;
    }

    public interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
