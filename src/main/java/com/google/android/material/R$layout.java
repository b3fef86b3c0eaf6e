/*
 * Holds twenty-seven int constants for the layout group of the R$ classes, each distinct and
 * declared in ascending value order. As compile-time constants they are inlined into any class
 * that reads them, so callers must be recompiled after a value changes.
 */
package com.google.android.material;

/**
 * Each field shares its name with a field in the other R$ classes but not its value; for example
 * EX4dtBy5nn6vHvO is 2131558440 here and 2131361927 in R$id.
 */
public final class R$layout {
    public static final int EX4dtBy5nn6vHvO = 2131558440;
    public static final int fqn1zVaVGee5B7voBKYKuUZhr = 2131558444;
    public static final int WgdKB2wDGkmNZGCeR6YkGTP = 2131558445;
    public static final int y0On4HI1cPLOgH9PYR2btvKpzV = 2131558447;
    public static final int eGlARqY8kfs = 2131558448;
    public static final int lDIgC0NmCJKpT = 2131558449;
    /**
     * This field sits in value order here, unlike its namesake declared last in R$id.
     */
    public static final int Az8e8AsZc7Yb3v80CcDiS0HDY8 = 2131558450;
    public static final int xGciLlUAfBLBrpaZckvfiTaGQlmiz = 2131558451;
    public static final int c0E7yiB2zBdkkhUtk0cZgOpr = 2131558452;
    public static final int tpk3q9wF9a43k4 = 2131558453;
    public static final int jjbZOG260H0F5p1hG4Iyv = 2131558454;
    public static final int JRFYzwM7C0mrJCs28 = 2131558477;
    public static final int ZkHg0voQB2gq1NJHYF = 2131558478;
    public static final int DO35QYUewUQX0v2s8GJ = 2131558479;
    public static final int XyUGD19AyEORYJqCtF7hztu4s = 2131558481;
    public static final int MaT4UXBQzf5F9SFkTRGAh6d9 = 2131558482;
    public static final int rNXN4FrjpvITJeh = 2131558483;
    public static final int lBaPJ8RXmjBVYajA5aA = 2131558498;
    public static final int oDgHl3Me9QOIxIAV = 2131558499;
    public static final int EX6gVXXGOX = 2131558500;
    public static final int NfWZhVkighldae1sPWynQUO = 2131558502;
    public static final int wy8dD7pikGmOpB = 2131558504;
    public static final int KIBUsmUx3oZSoVV = 2131558507;
    public static final int Jo7a64T0jNjdxpgv8 = 2131558508;
    public static final int NsrUagOu0Fn3DBw = 2131558511;
    public static final int aG7GxrCdnw = 2131558513;
    public static final int XmTF5BM9kP9RsaFSE2SWapH1F = 2131558514;

    private R$layout() {
    }
}
