/*
 * Exposes twelve named int constants for animator entries, read statically by other classes. Each
 * is public static final with a literal value, so a reference is copied into the caller's code at
 * compile time rather than read from this class at run time.
 */
package com.google.android.material;

public final class R$animator {
    public static final int Az8e8AsZc7Yb3v80CcDiS0HDY8 = 2130837529;
    public static final int EX4dtBy5nn6vHvO = 2130837513;
    public static final int JRFYzwM7C0mrJCs28 = 2130837535;
    public static final int WgdKB2wDGkmNZGCeR6YkGTP = 2130837515;
    public static final int c0E7yiB2zBdkkhUtk0cZgOpr = 2130837532;
    public static final int eGlARqY8kfs = 2130837527;
    public static final int fqn1zVaVGee5B7voBKYKuUZhr = 2130837514;
    public static final int jjbZOG260H0F5p1hG4Iyv = 2130837534;
    public static final int lDIgC0NmCJKpT = 2130837528;
    public static final int tpk3q9wF9a43k4 = 2130837533;
    public static final int xGciLlUAfBLBrpaZckvfiTaGQlmiz = 2130837530;
    public static final int y0On4HI1cPLOgH9PYR2btvKpzV = 2130837516;

    /**
     * Private and empty, so nothing outside this class can create an instance.
     */
    private R$animator() {
    }
}
