/*
 * Holds the integer resource ID of one layout used by the SDK.
 */
package com.lanbelix.sdk;

public final class R$layout {
    public static final int sdkLayout = 2131558529;

    private R$layout() {
    }
}
