/*
 * Holds sixty-three int constants, and no two of them share a value. Many names recur as index
 * constants or array names in R$styleable, yet the classes never reference each other, so the
 * shared name is the only tie. Each field is a compile-time constant that javac copies into
 * callers, so a changed value reaches other code only after it is recompiled.
 */
package androidx.core;

public final class R$id {

    public static final int Az8e8AsZc7Yb3v80CcDiS0HDY8 = 2131361813;

    public static final int CACtvdD07YGXQIpVi4uhF8sgoMAA = 2131362227;

    public static final int CP7lFSg2GrCwc4q = 2131362434;

    public static final int CmgCccUH1Na = 2131361837;

    /**
     * DB1V7Lw8S3rlKek holds 2131362453, the largest value in the class.
     */
    public static final int DB1V7Lw8S3rlKek = 2131362453;

    public static final int DO35QYUewUQX0v2s8GJ = 2131361820;

    /**
     * The lowest value, 2131361807, opens an unbroken run up to 2131361839 that covers
     * thirty-three fields, one per value.
     */
    public static final int EX4dtBy5nn6vHvO = 2131361807;

    public static final int EX6gVXXGOX = 2131361826;

    public static final int FZXri2JWI0Qx8HrZdfTRYANzKSebI = 2131361835;

    public static final int HJqkop2ohRap17Qduwkg = 2131361945;

    public static final int HpQ0X8Bz2ovJzjT2Wl = 2131361862;

    public static final int JRFYzwM7C0mrJCs28 = 2131361818;

    public static final int Jo7a64T0jNjdxpgv8 = 2131361830;

    public static final int KIBUsmUx3oZSoVV = 2131361829;

    public static final int MaT4UXBQzf5F9SFkTRGAh6d9 = 2131361822;

    public static final int MkDDcocKhJL = 2131362413;

    public static final int NfWZhVkighldae1sPWynQUO = 2131361827;

    public static final int NsrUagOu0Fn3DBw = 2131361831;

    public static final int PAAAzlnkIPV = 2131361852;

    public static final int RbSZco32ZUxNmXnF5AeR4LwH = 2131362451;

    public static final int SGuGtv31Y5rPpXDms7 = 2131362226;

    public static final int ScykTe8SCDBdqdHciC = 2131362435;

    public static final int TZ4KLlvUpNCx76zBt = 2131362108;

    public static final int WU4HzrofFGd3dSfeH6Tat = 2131362305;

    public static final int WgdKB2wDGkmNZGCeR6YkGTP = 2131361809;

    public static final int XmTF5BM9kP9RsaFSE2SWapH1F = 2131361833;

    public static final int Xx1gVBsctE5Z6wR9y4kP07KY = 2131362417;

    public static final int XyUGD19AyEORYJqCtF7hztu4s = 2131361821;

    public static final int ZkHg0voQB2gq1NJHYF = 2131361819;

    public static final int aG7GxrCdnw = 2131361832;

    /**
     * 2131362415 is skipped: ab0jcbYAHU22HFFXGLXEb takes 2131362414 and the next used value is
     * 2131362416.
     */
    public static final int ab0jcbYAHU22HFFXGLXEb = 2131362414;

    public static final int c0E7yiB2zBdkkhUtk0cZgOpr = 2131361815;

    public static final int cL8gbRd08usJL = 2131361861;

    public static final int cMO2M1LYaI17JEoVZP3 = 2131362411;

    public static final int dYoM9UXr4JqLy9pCUaGHz5xTFFOo = 2131362406;

    public static final int eGlARqY8kfs = 2131361811;
    public static final int fqn1zVaVGee5B7voBKYKuUZhr = 2131361808;

    public static final int gIJqHbJ178yDBmHfcFF4qp9 = 2131361836;

    public static final int jjbZOG260H0F5p1hG4Iyv = 2131361817;

    public static final int kNfG5BflbW9z = 2131362128;

    public static final int kRVTyXSm327ym0SW = 2131361838;

    public static final int lBaPJ8RXmjBVYajA5aA = 2131361824;

    public static final int lDIgC0NmCJKpT = 2131361812;

    public static final int lR93aClKLvv6VxJkwbwEVIXqKAgGJ = 2131361855;

    public static final int lbokbIFVHQ9xxGkpMF8beltpDWMJT = 2131362408;

    public static final int nuwXUIgeYix2edLLeRsYcC = 2131362412;

    public static final int oDgHl3Me9QOIxIAV = 2131361825;

    public static final int oPXrhdqFFD4Wh9AkP2s2J = 2131362094;

    public static final int og6WdKPOd66Ks2Kfjfiavw = 2131361854;

    public static final int opTafPqfhakcNOFj0uBaU = 2131362409;

    public static final int owWZ0HEvAGsA7 = 2131362129;

    public static final int qRzqz1LXFbJ4Umz = 2131362416;

    public static final int rHNj7TTy5RZD5IJPs = 2131362304;

    public static final int rNXN4FrjpvITJeh = 2131361823;

    public static final int sCkjjOfqBnSGsWJiPBnqjMzND8Olp = 2131362418;

    public static final int tY4thdqlZVqm = 2131362407;

    public static final int tpk3q9wF9a43k4 = 2131361816;

    public static final int wOjP26a0VVd9HOnkGV5Ks14lvm7d = 2131362410;

    public static final int wy8dD7pikGmOpB = 2131361828;

    public static final int xGciLlUAfBLBrpaZckvfiTaGQlmiz = 2131361814;

    public static final int y0On4HI1cPLOgH9PYR2btvKpzV = 2131361810;

    /**
     * jMPKSawhTkAC9dNlwdE (2131361839) and vBEjnJ0ewxeNEB7s91dnv6 (2131361834) sit after the
     * alphabetical run of names, but both values fall inside the 2131361807 to 2131361839 block.
     */
    public static final int jMPKSawhTkAC9dNlwdE = 2131361839;

    public static final int vBEjnJ0ewxeNEB7s91dnv6 = 2131361834;

    /**
     * The private constructor keeps the class usable only through its static fields.
     */
    private R$id() {
    }
}
