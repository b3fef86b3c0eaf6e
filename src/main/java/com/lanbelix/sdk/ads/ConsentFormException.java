/*
 * Unchecked exception that carries a numeric error code and a message from a failed consent form.
 */
package com.lanbelix.sdk.ads;

@SuppressWarnings("WeakerAccess")
public class ConsentFormException extends RuntimeException {
    public final int errorCode;
    public final String message;

    public ConsentFormException(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
