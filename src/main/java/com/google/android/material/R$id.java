/*
 * Holds int constants in the nested-class form of an Android R class, one per named identifier,
 * and runs nothing beyond setting those constants. Each field is a compile-time constant, so javac
 * copies its value into every class that reads it, and a changed number here has no effect on
 * callers until they are recompiled. The same field names recur in the sibling R$ classes with
 * different values, so a name only means something together with its class.
 */
package com.google.android.material;

/**
 * Final with a private constructor, so it acts only as a namespace and can be neither subclassed
 * nor instantiated.
 */
public final class R$id {
    /**
     * Every value in this class is distinct, and values rise in declaration order except for the
     * last field.
     */
    public static final int EX4dtBy5nn6vHvO = 2131361927;
    public static final int fqn1zVaVGee5B7voBKYKuUZhr = 2131361946;
    public static final int WgdKB2wDGkmNZGCeR6YkGTP = 2131361971;
    public static final int y0On4HI1cPLOgH9PYR2btvKpzV = 2131361999;
    public static final int eGlARqY8kfs = 2131362000;
    public static final int lDIgC0NmCJKpT = 2131362074;
    public static final int xGciLlUAfBLBrpaZckvfiTaGQlmiz = 2131362144;
    public static final int c0E7yiB2zBdkkhUtk0cZgOpr = 2131362145;
    public static final int tpk3q9wF9a43k4 = 2131362147;
    public static final int jjbZOG260H0F5p1hG4Iyv = 2131362148;
    public static final int JRFYzwM7C0mrJCs28 = 2131362150;
    public static final int ZkHg0voQB2gq1NJHYF = 2131362151;
    public static final int DO35QYUewUQX0v2s8GJ = 2131362153;
    public static final int XyUGD19AyEORYJqCtF7hztu4s = 2131362161;
    public static final int MaT4UXBQzf5F9SFkTRGAh6d9 = 2131362170;
    public static final int rNXN4FrjpvITJeh = 2131362172;
    public static final int lBaPJ8RXmjBVYajA5aA = 2131362173;
    public static final int oDgHl3Me9QOIxIAV = 2131362174;
    public static final int EX6gVXXGOX = 2131362175;
    public static final int NfWZhVkighldae1sPWynQUO = 2131362177;
    public static final int wy8dD7pikGmOpB = 2131362178;
    public static final int KIBUsmUx3oZSoVV = 2131362179;
    public static final int Jo7a64T0jNjdxpgv8 = 2131362180;
    public static final int NsrUagOu0Fn3DBw = 2131362181;
    public static final int aG7GxrCdnw = 2131362182;
    public static final int XmTF5BM9kP9RsaFSE2SWapH1F = 2131362185;
    public static final int vBEjnJ0ewxeNEB7s91dnv6 = 2131362186;
    public static final int FZXri2JWI0Qx8HrZdfTRYANzKSebI = 2131362187;
    public static final int gIJqHbJ178yDBmHfcFF4qp9 = 2131362188;
    public static final int CmgCccUH1Na = 2131362192;
    public static final int kRVTyXSm327ym0SW = 2131362194;
    public static final int jMPKSawhTkAC9dNlwdE = 2131362198;
    public static final int PAAAzlnkIPV = 2131362205;
    public static final int og6WdKPOd66Ks2Kfjfiavw = 2131362206;
    public static final int lR93aClKLvv6VxJkwbwEVIXqKAgGJ = 2131362207;
    public static final int cL8gbRd08usJL = 2131362208;
    public static final int HpQ0X8Bz2ovJzjT2Wl = 2131362209;
    public static final int HJqkop2ohRap17Qduwkg = 2131362210;
    public static final int oPXrhdqFFD4Wh9AkP2s2J = 2131362309;
    public static final int TZ4KLlvUpNCx76zBt = 2131362334;
    public static final int kNfG5BflbW9z = 2131362351;
    public static final int owWZ0HEvAGsA7 = 2131362352;
    public static final int SGuGtv31Y5rPpXDms7 = 2131362442;
    public static final int CACtvdD07YGXQIpVi4uhF8sgoMAA = 2131362444;
    public static final int rHNj7TTy5RZD5IJPs = 2131362445;
    public static final int WU4HzrofFGd3dSfeH6Tat = 2131362446;
    public static final int dYoM9UXr4JqLy9pCUaGHz5xTFFOo = 2131362447;
    public static final int tY4thdqlZVqm = 2131362448;
    public static final int lbokbIFVHQ9xxGkpMF8beltpDWMJT = 2131362449;
    public static final int opTafPqfhakcNOFj0uBaU = 2131362485;
    /**
     * Declared last, yet its value falls between the fields valued 2131362074 and 2131362144, so
     * declaration order here does not follow value order.
     */
    public static final int Az8e8AsZc7Yb3v80CcDiS0HDY8 = 2131362143;

    /**
     * Being private, this only constructor keeps any instance of the class from existing.
     */
    private R$id() {
    }
}
