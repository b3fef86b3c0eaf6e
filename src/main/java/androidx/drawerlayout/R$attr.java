/*
 * Holds one int constant in a class that cannot be instantiated.
 */
package androidx.drawerlayout;

public final class R$attr {
    public static final int EX4dtBy5nn6vHvO = 2130968949;

    private R$attr() {
    }
}
