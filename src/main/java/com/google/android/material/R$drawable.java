/*
 * Holds eight int constants for drawable entries, from 2131230876 to 2131230957. Each name here
 * also appears in the animator holder with a different value.
 */
package com.google.android.material;

public final class R$drawable {
    public static final int Az8e8AsZc7Yb3v80CcDiS0HDY8 = 2131230951;
    public static final int EX4dtBy5nn6vHvO = 2131230876;
    public static final int WgdKB2wDGkmNZGCeR6YkGTP = 2131230929;
    public static final int eGlARqY8kfs = 2131230947;
    public static final int fqn1zVaVGee5B7voBKYKuUZhr = 2131230927;
    public static final int lDIgC0NmCJKpT = 2131230949;
    public static final int xGciLlUAfBLBrpaZckvfiTaGQlmiz = 2131230957;
    public static final int y0On4HI1cPLOgH9PYR2btvKpzV = 2131230946;

    private R$drawable() {
    }
}
