/*
 * Holds three int constants whose names match the three in R$attr, though the values differ.
 */
package androidx.core;

public final class R$layout {

    public static final int EX4dtBy5nn6vHvO = 2131558523;

    public static final int WgdKB2wDGkmNZGCeR6YkGTP = 2131558534;

    public static final int fqn1zVaVGee5B7voBKYKuUZhr = 2131558524;

    private R$layout() {
    }
}
