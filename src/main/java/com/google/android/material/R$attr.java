/*
 * Maps forty-four attribute names to int constants that code elsewhere reads statically. Many of
 * the same names also appear in the animator, color, dimen and drawable holders with different
 * values, so a field name identifies an entry only together with its enclosing class. The values
 * here all fall between 2130968636 and 2130969694, apart from the ranges used by those other
 * classes.
 */
package com.google.android.material;

public final class R$attr {
    /**
     * Az8e8AsZc7Yb3v80CcDiS0HDY8 is 2130837529 in the animator class but 2130968763 here. Passing
     * one where the other is expected still compiles, since both are plain int.
     */
    public static final int Az8e8AsZc7Yb3v80CcDiS0HDY8 = 2130968763;
    public static final int CmgCccUH1Na = 2130969371;
    public static final int DO35QYUewUQX0v2s8GJ = 2130968828;
    public static final int EX4dtBy5nn6vHvO = 2130968636;
    public static final int EX6gVXXGOX = 2130969113;
    public static final int FZXri2JWI0Qx8HrZdfTRYANzKSebI = 2130969344;
    public static final int HJqkop2ohRap17Qduwkg = 2130969579;
    public static final int HpQ0X8Bz2ovJzjT2Wl = 2130969530;
    public static final int JRFYzwM7C0mrJCs28 = 2130968817;
    public static final int Jo7a64T0jNjdxpgv8 = 2130969293;
    public static final int KIBUsmUx3oZSoVV = 2130969280;
    public static final int MaT4UXBQzf5F9SFkTRGAh6d9 = 2130968956;
    public static final int NfWZhVkighldae1sPWynQUO = 2130969230;
    public static final int NsrUagOu0Fn3DBw = 2130969301;
    public static final int PAAAzlnkIPV = 2130969526;
    public static final int SGuGtv31Y5rPpXDms7 = 2130969694;
    public static final int TZ4KLlvUpNCx76zBt = 2130969642;
    public static final int WgdKB2wDGkmNZGCeR6YkGTP = 2130968682;
    public static final int XmTF5BM9kP9RsaFSE2SWapH1F = 2130969305;
    public static final int XyUGD19AyEORYJqCtF7hztu4s = 2130968833;
    public static final int ZkHg0voQB2gq1NJHYF = 2130968823;
    public static final int aG7GxrCdnw = 2130969304;
    public static final int c0E7yiB2zBdkkhUtk0cZgOpr = 2130968803;
    public static final int cL8gbRd08usJL = 2130969529;
    public static final int eGlARqY8kfs = 2130968734;
    public static final int fqn1zVaVGee5B7voBKYKuUZhr = 2130968656;
    public static final int gIJqHbJ178yDBmHfcFF4qp9 = 2130969368;
    public static final int jMPKSawhTkAC9dNlwdE = 2130969491;
    public static final int jjbZOG260H0F5p1hG4Iyv = 2130968808;
    public static final int kNfG5BflbW9z = 2130969654;
    public static final int kRVTyXSm327ym0SW = 2130969434;
    public static final int lBaPJ8RXmjBVYajA5aA = 2130968959;
    public static final int lDIgC0NmCJKpT = 2130968748;
    public static final int lR93aClKLvv6VxJkwbwEVIXqKAgGJ = 2130969528;
    public static final int oDgHl3Me9QOIxIAV = 2130968960;
    public static final int oPXrhdqFFD4Wh9AkP2s2J = 2130969611;
    public static final int og6WdKPOd66Ks2Kfjfiavw = 2130969527;
    public static final int owWZ0HEvAGsA7 = 2130969690;
    public static final int rNXN4FrjpvITJeh = 2130968958;
    public static final int tpk3q9wF9a43k4 = 2130968804;
    public static final int vBEjnJ0ewxeNEB7s91dnv6 = 2130969334;
    /**
     * Fields are ordered by name, not by value. For example, wy8dD7pikGmOpB (2130969279) and
     * KIBUsmUx3oZSoVV (2130969280) hold adjacent values but sit far apart in the listing.
     */
    public static final int wy8dD7pikGmOpB = 2130969279;
    public static final int xGciLlUAfBLBrpaZckvfiTaGQlmiz = 2130968767;
    public static final int y0On4HI1cPLOgH9PYR2btvKpzV = 2130968684;

    /**
     * Private, so the class only serves as a namespace for its static constants.
     */
    private R$attr() {
    }
}
