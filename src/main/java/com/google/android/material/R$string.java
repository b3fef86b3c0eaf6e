/*
 * Holds twenty-two int constants, each distinct and declared in ascending value order, in a final
 * class that cannot be instantiated. Their values are inlined at compile time into the classes
 * that read them, so a change here needs those callers rebuilt.
 */
package com.google.android.material;

public final class R$string {
    /**
     * Names here repeat those in R$id and R$layout, but R$string.EX4dtBy5nn6vHvO is 2131820584, a
     * separate value, so the class qualifier decides which constant is meant.
     */
    public static final int EX4dtBy5nn6vHvO = 2131820584;
    public static final int fqn1zVaVGee5B7voBKYKuUZhr = 2131820590;
    public static final int WgdKB2wDGkmNZGCeR6YkGTP = 2131820591;
    public static final int y0On4HI1cPLOgH9PYR2btvKpzV = 2131820592;
    public static final int eGlARqY8kfs = 2131820596;
    public static final int lDIgC0NmCJKpT = 2131820662;
    public static final int Az8e8AsZc7Yb3v80CcDiS0HDY8 = 2131820666;
    public static final int xGciLlUAfBLBrpaZckvfiTaGQlmiz = 2131820690;
    public static final int c0E7yiB2zBdkkhUtk0cZgOpr = 2131820724;
    public static final int tpk3q9wF9a43k4 = 2131820725;
    public static final int jjbZOG260H0F5p1hG4Iyv = 2131820737;
    public static final int JRFYzwM7C0mrJCs28 = 2131820738;
    public static final int ZkHg0voQB2gq1NJHYF = 2131820739;
    public static final int DO35QYUewUQX0v2s8GJ = 2131820740;
    public static final int XyUGD19AyEORYJqCtF7hztu4s = 2131820743;
    public static final int MaT4UXBQzf5F9SFkTRGAh6d9 = 2131820749;
    public static final int rNXN4FrjpvITJeh = 2131820754;
    public static final int lBaPJ8RXmjBVYajA5aA = 2131820768;
    public static final int oDgHl3Me9QOIxIAV = 2131820769;
    public static final int EX6gVXXGOX = 2131820770;
    public static final int NfWZhVkighldae1sPWynQUO = 2131820771;
    public static final int wy8dD7pikGmOpB = 2131820813;

    private R$string() {
    }
}
