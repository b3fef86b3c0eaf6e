/*
 * Pairs plain int index constants with six int arrays. Each array's entries are in ascending
 * order. Two entries of fqn1zVaVGee5B7voBKYKuUZhr are equal to R$attr values, so an index into an
 * array yields a number that can be looked up elsewhere in these classes.
 */
package androidx.core;

public final class R$styleable {
    /**
     * Index constants range from 0 to 11. Only XmTF5BM9kP9RsaFSE2SWapH1F, the twelve-entry array,
     * has an index 11, and the code does not tie any constant to a particular array. Several names
     * are shared with R$id, whose values are unrelated.
     */
    public static final int Az8e8AsZc7Yb3v80CcDiS0HDY8 = 4;
    public static final int CmgCccUH1Na = 3;
    public static final int DO35QYUewUQX0v2s8GJ = 5;
    public static final int EX6gVXXGOX = 3;
    public static final int FZXri2JWI0Qx8HrZdfTRYANzKSebI = 1;
    public static final int HJqkop2ohRap17Qduwkg = 11;
    public static final int HpQ0X8Bz2ovJzjT2Wl = 10;
    public static final int JRFYzwM7C0mrJCs28 = 3;
    public static final int Jo7a64T0jNjdxpgv8 = 7;
    public static final int KIBUsmUx3oZSoVV = 6;
    public static final int NfWZhVkighldae1sPWynQUO = 4;
    public static final int NsrUagOu0Fn3DBw = 8;
    public static final int PAAAzlnkIPV = 6;
    public static final int TZ4KLlvUpNCx76zBt = 0;
    public static final int WgdKB2wDGkmNZGCeR6YkGTP = 0;
    public static final int XyUGD19AyEORYJqCtF7hztu4s = 6;
    public static final int ZkHg0voQB2gq1NJHYF = 4;
    public static final int aG7GxrCdnw = 9;
    public static final int c0E7yiB2zBdkkhUtk0cZgOpr = 0;
    public static final int cL8gbRd08usJL = 9;
    public static final int eGlARqY8kfs = 2;
    public static final int gIJqHbJ178yDBmHfcFF4qp9 = 2;
    public static final int jMPKSawhTkAC9dNlwdE = 5;
    public static final int jjbZOG260H0F5p1hG4Iyv = 2;
    public static final int kNfG5BflbW9z = 1;
    public static final int kRVTyXSm327ym0SW = 4;
    public static final int lBaPJ8RXmjBVYajA5aA = 1;
    public static final int lDIgC0NmCJKpT = 3;
    public static final int lR93aClKLvv6VxJkwbwEVIXqKAgGJ = 8;
    public static final int oDgHl3Me9QOIxIAV = 2;
    public static final int og6WdKPOd66Ks2Kfjfiavw = 7;
    public static final int rNXN4FrjpvITJeh = 0;
    public static final int tpk3q9wF9a43k4 = 1;
    public static final int vBEjnJ0ewxeNEB7s91dnv6 = 0;
    public static final int wy8dD7pikGmOpB = 5;
    public static final int y0On4HI1cPLOgH9PYR2btvKpzV = 1;
    /**
     * Two entries, so only indices 0 and 1 are in range; an index constant above 1 would overrun
     * this array.
     */
    public static final int[] EX4dtBy5nn6vHvO = {2130969433, 2130969473};
    /**
     * Five entries give valid indices 0 to 4. Entry 3 equals R$attr.EX4dtBy5nn6vHvO (2130968623)
     * and entry 4 equals R$attr.fqn1zVaVGee5B7voBKYKuUZhr (2130969146), so an index of 3 yields
     * 2130968623.
     */
    public static final int[] fqn1zVaVGee5B7voBKYKuUZhr = {16843173, 16843551, 16844359, 2130968623, 2130969146};
    /**
     * Seven consecutive values, 2130969043 through 2130969049, make valid indices 0 to 6.
     */
    public static final int[] xGciLlUAfBLBrpaZckvfiTaGQlmiz = {2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049};
    /**
     * Ten entries give valid indices 0 to 9.
     */
    public static final int[] MaT4UXBQzf5F9SFkTRGAh6d9 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969041, 2130969050, 2130969051, 2130969052, 2130969718};
    /**
     * Twelve entries, the longest array, give valid indices 0 to 11.
     */
    public static final int[] XmTF5BM9kP9RsaFSE2SWapH1F = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    /**
     * The first entry, 16843173, is also the first entry of fqn1zVaVGee5B7voBKYKuUZhr.
     */
    public static final int[] oPXrhdqFFD4Wh9AkP2s2J = {16843173, 16844052};

    private R$styleable() {
    }
}
