/*
 * Holds a single int constant; the class has no instances.
 */
package androidx.core;

public final class R$string {

    public static final int EX4dtBy5nn6vHvO = 2131820852;

    private R$string() {
    }
}
