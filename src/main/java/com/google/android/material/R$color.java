/*
 * Holds sixteen int constants for color entries, all between 2131099728 and 2131100248. As
 * compile-time constants they can serve as switch case labels, and callers keep the value they
 * were compiled with.
 */
package com.google.android.material;

public final class R$color {
    public static final int Az8e8AsZc7Yb3v80CcDiS0HDY8 = 2131100187;
    public static final int DO35QYUewUQX0v2s8GJ = 2131100244;
    public static final int EX4dtBy5nn6vHvO = 2131099728;
    public static final int JRFYzwM7C0mrJCs28 = 2131100196;
    public static final int MaT4UXBQzf5F9SFkTRGAh6d9 = 2131100248;
    public static final int WgdKB2wDGkmNZGCeR6YkGTP = 2131099760;
    public static final int XyUGD19AyEORYJqCtF7hztu4s = 2131100245;
    public static final int ZkHg0voQB2gq1NJHYF = 2131100221;
    public static final int c0E7yiB2zBdkkhUtk0cZgOpr = 2131100189;
    public static final int eGlARqY8kfs = 2131099762;
    public static final int fqn1zVaVGee5B7voBKYKuUZhr = 2131099756;
    public static final int jjbZOG260H0F5p1hG4Iyv = 2131100191;
    public static final int lDIgC0NmCJKpT = 2131099763;
    public static final int tpk3q9wF9a43k4 = 2131100190;
    public static final int xGciLlUAfBLBrpaZckvfiTaGQlmiz = 2131100188;
    public static final int y0On4HI1cPLOgH9PYR2btvKpzV = 2131099761;

    /**
     * The private constructor blocks construction from outside, so no instances exist.
     */
    private R$color() {
    }
}
