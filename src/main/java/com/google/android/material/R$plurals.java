/*
 * Holds a single int constant in a holder class that cannot be instantiated.
 */
package com.google.android.material;

public final class R$plurals {
    public static final int EX4dtBy5nn6vHvO = 2131689472;

    private R$plurals() {
    }
}
