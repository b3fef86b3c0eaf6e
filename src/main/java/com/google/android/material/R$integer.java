/*
 * Holds three distinct int constants in ascending order inside a class that cannot be
 * instantiated.
 */
package com.google.android.material;

public final class R$integer {
    public static final int EX4dtBy5nn6vHvO = 2131427330;
    public static final int fqn1zVaVGee5B7voBKYKuUZhr = 2131427360;
    public static final int WgdKB2wDGkmNZGCeR6YkGTP = 2131427372;

    private R$integer() {
    }
}
