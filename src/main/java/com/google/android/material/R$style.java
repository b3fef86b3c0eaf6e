/*
 * Holds thirty-eight int constants, the largest values among the R$ classes shown, in a final
 * holder with a private constructor. Every value is distinct, and the declarations run in
 * ascending value order. Being compile-time constants, they are copied into the classes that read
 * them, so renumbering one requires recompiling its users.
 */
package com.google.android.material;

/**
 * Serves only as a namespace, and because its field names overlap those of the other R$ classes, a
 * reference needs the R$style qualifier to reach these values.
 */
public final class R$style {
    public static final int EX4dtBy5nn6vHvO = 2131886353;
    public static final int fqn1zVaVGee5B7voBKYKuUZhr = 2131886491;
    public static final int WgdKB2wDGkmNZGCeR6YkGTP = 2131886545;
    public static final int y0On4HI1cPLOgH9PYR2btvKpzV = 2131886555;
    public static final int eGlARqY8kfs = 2131886589;
    public static final int lDIgC0NmCJKpT = 2131886827;
    public static final int Az8e8AsZc7Yb3v80CcDiS0HDY8 = 2131886892;
    public static final int xGciLlUAfBLBrpaZckvfiTaGQlmiz = 2131886893;
    public static final int c0E7yiB2zBdkkhUtk0cZgOpr = 2131886894;
    public static final int tpk3q9wF9a43k4 = 2131886895;
    public static final int jjbZOG260H0F5p1hG4Iyv = 2131886896;
    public static final int JRFYzwM7C0mrJCs28 = 2131886897;
    public static final int ZkHg0voQB2gq1NJHYF = 2131886898;
    public static final int DO35QYUewUQX0v2s8GJ = 2131886900;
    public static final int XyUGD19AyEORYJqCtF7hztu4s = 2131886901;
    public static final int MaT4UXBQzf5F9SFkTRGAh6d9 = 2131886902;
    public static final int rNXN4FrjpvITJeh = 2131887051;
    public static final int lBaPJ8RXmjBVYajA5aA = 2131887052;
    public static final int oDgHl3Me9QOIxIAV = 2131887060;
    public static final int EX6gVXXGOX = 2131887072;
    /**
     * Declared before NfWZhVkighldae1sPWynQUO, the reverse of their order in R$id and R$string,
     * which matches its value 2131887074 being lower than that field's 2131887078.
     */
    public static final int wy8dD7pikGmOpB = 2131887074;
    public static final int NfWZhVkighldae1sPWynQUO = 2131887078;
    public static final int KIBUsmUx3oZSoVV = 2131887079;
    public static final int Jo7a64T0jNjdxpgv8 = 2131887084;
    public static final int NsrUagOu0Fn3DBw = 2131887085;
    public static final int aG7GxrCdnw = 2131887086;
    public static final int XmTF5BM9kP9RsaFSE2SWapH1F = 2131887088;
    public static final int vBEjnJ0ewxeNEB7s91dnv6 = 2131887091;
    public static final int FZXri2JWI0Qx8HrZdfTRYANzKSebI = 2131887092;
    public static final int gIJqHbJ178yDBmHfcFF4qp9 = 2131887093;
    /**
     * Values jump from 2131887093 to 2131887116 here, so the numbers are not consecutive and no
     * field's value can be worked out from its position.
     */
    public static final int CmgCccUH1Na = 2131887116;
    public static final int kRVTyXSm327ym0SW = 2131887117;
    public static final int jMPKSawhTkAC9dNlwdE = 2131887127;
    public static final int PAAAzlnkIPV = 2131887128;
    public static final int og6WdKPOd66Ks2Kfjfiavw = 2131887129;
    public static final int lR93aClKLvv6VxJkwbwEVIXqKAgGJ = 2131887151;
    public static final int cL8gbRd08usJL = 2131887159;
    public static final int HpQ0X8Bz2ovJzjT2Wl = 2131887163;

    private R$style() {
    }
}
