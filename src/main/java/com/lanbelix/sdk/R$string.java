/*
 * Holds the integer resource IDs of two strings used by the SDK.
 */
package com.lanbelix.sdk;

public final class R$string {
    public static final int sdkStringOne = 2131820648;
    public static final int sdkStringTwo = 2131820869;

    private R$string() {
    }
}
