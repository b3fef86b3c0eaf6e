/*
 * Holds a single int constant, and the private constructor means the class is never instantiated.
 */
package androidx.core;

public final class R$color {

    public static final int EX4dtBy5nn6vHvO = 2131100249;

    private R$color() {
    }
}
