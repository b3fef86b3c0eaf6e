/*
 * Holds a single int constant; the class cannot be instantiated or subclassed.
 */
package androidx.core;

public final class R$drawable {

    public static final int EX4dtBy5nn6vHvO = 2131230965;

    private R$drawable() {
    }
}
