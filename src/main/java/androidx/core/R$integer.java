/*
 * Holds a single int constant, compiled inline into any code that reads it.
 */
package androidx.core;

public final class R$integer {

    public static final int EX4dtBy5nn6vHvO = 2131427381;

    private R$integer() {
    }
}
