/*
 * Holds the integer resource ID of one drawable used by the SDK.
 */
package com.lanbelix.sdk;

public final class R$drawable {
    public static final int sdkDrawable = 2131230888;

    private R$drawable() {
    }
}
