/*
 * Holds one int constant in a class that cannot be instantiated.
 */
package androidx.drawerlayout;

public final class R$dimen {
    public static final int EX4dtBy5nn6vHvO = 2131165296;

    private R$dimen() {
    }
}
