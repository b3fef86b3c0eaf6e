/*
 * Holds three int constants with no behavior; two of them, EX4dtBy5nn6vHvO (2130968623) and
 * fqn1zVaVGee5B7voBKYKuUZhr (2130969146), reappear as entries in the R$styleable array
 * fqn1zVaVGee5B7voBKYKuUZhr.
 */
package androidx.core;

public final class R$attr {

    public static final int EX4dtBy5nn6vHvO = 2130968623;
    public static final int WgdKB2wDGkmNZGCeR6YkGTP = 2130969370;
    public static final int fqn1zVaVGee5B7voBKYKuUZhr = 2130969146;

    private R$attr() {
    }
}
