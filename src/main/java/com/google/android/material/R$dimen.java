/*
 * Holds seventy-six int constants for dimension entries, the most of these holders, with values
 * from 2131165298 to 2131165752. Many names repeat names in the attribute holder, while others,
 * such as CACtvdD07YGXQIpVi4uhF8sgoMAA, appear only here. Each field is a compile-time constant,
 * so code that uses it carries its own copy of the number, and a changed value here reaches that
 * code only after it is recompiled.
 */
package com.google.android.material;

public final class R$dimen {
    /**
     * This name occurs in all five holders with five different values: 2130837529, 2130968763,
     * 2131100187, 2131165309 and 2131230951.
     */
    public static final int Az8e8AsZc7Yb3v80CcDiS0HDY8 = 2131165309;
    public static final int CACtvdD07YGXQIpVi4uhF8sgoMAA = 2131165617;
    public static final int CP7lFSg2GrCwc4q = 2131165705;
    /**
     * CmgCccUH1Na appears here and in the attribute holder (2130969371) but not among the color
     * constants, so not every name has a counterpart in every holder.
     */
    public static final int CmgCccUH1Na = 2131165550;
    public static final int DB1V7Lw8S3rlKek = 2131165721;
    public static final int DO35QYUewUQX0v2s8GJ = 2131165339;
    /**
     * Listing order follows the names, not the values. EX4dtBy5nn6vHvO (2131165298),
     * fqn1zVaVGee5B7voBKYKuUZhr (2131165299) and WgdKB2wDGkmNZGCeR6YkGTP (2131165300) hold three
     * consecutive numbers yet are spread across the list.
     */
    public static final int EX4dtBy5nn6vHvO = 2131165298;
    public static final int EX6gVXXGOX = 2131165527;
    public static final int FZXri2JWI0Qx8HrZdfTRYANzKSebI = 2131165548;
    public static final int GRj4DEvgEO6vGbNrmKZeOCKT = 2131165747;
    public static final int HJqkop2ohRap17Qduwkg = 2131165576;
    public static final int HpQ0X8Bz2ovJzjT2Wl = 2131165572;
    public static final int J3V3TVkXZoLYNQtPILf4yEW3c7mYN = 2131165741;
    public static final int JRFYzwM7C0mrJCs28 = 2131165329;
    public static final int Jo7a64T0jNjdxpgv8 = 2131165543;
    public static final int KIBUsmUx3oZSoVV = 2131165542;
    public static final int MaT4UXBQzf5F9SFkTRGAh6d9 = 2131165344;
    public static final int MkDDcocKhJL = 2131165678;
    public static final int NfWZhVkighldae1sPWynQUO = 2131165533;
    public static final int NsrUagOu0Fn3DBw = 2131165544;
    public static final int OO9dlr4mFDmjDf9AqxYmZjK6ULIQ = 2131165746;
    public static final int PAAAzlnkIPV = 2131165560;
    public static final int RbSZco32ZUxNmXnF5AeR4LwH = 2131165715;
    public static final int SGuGtv31Y5rPpXDms7 = 2131165613;
    public static final int ScykTe8SCDBdqdHciC = 2131165710;
    public static final int TZ4KLlvUpNCx76zBt = 2131165578;
    public static final int WRFJifHkEIREOK9riJN3UeI = 2131165730;
    public static final int WU4HzrofFGd3dSfeH6Tat = 2131165619;
    public static final int WgdKB2wDGkmNZGCeR6YkGTP = 2131165300;
    public static final int XFViEpixUuMCPjAUXOII3fj = 2131165732;
    public static final int XmTF5BM9kP9RsaFSE2SWapH1F = 2131165546;
    public static final int Xx1gVBsctE5Z6wR9y4kP07KY = 2131165692;
    public static final int XyUGD19AyEORYJqCtF7hztu4s = 2131165342;
    public static final int YKOWEKWH33Ezo1Oq98OOrZV9CO = 2131165744;
    public static final int ZkHg0voQB2gq1NJHYF = 2131165338;
    public static final int aG7GxrCdnw = 2131165545;
    public static final int ab0jcbYAHU22HFFXGLXEb = 2131165690;
    public static final int c0E7yiB2zBdkkhUtk0cZgOpr = 2131165317;
    public static final int cL8gbRd08usJL = 2131165571;
    public static final int cMO2M1LYaI17JEoVZP3 = 2131165657;
    public static final int dH3VoHDO9H = 2131165745;
    public static final int dYoM9UXr4JqLy9pCUaGHz5xTFFOo = 2131165631;
    public static final int eGlARqY8kfs = 2131165306;
    public static final int epYXWJztpHY = 2131165734;
    public static final int fqn1zVaVGee5B7voBKYKuUZhr = 2131165299;
    public static final int gIJqHbJ178yDBmHfcFF4qp9 = 2131165549;
    public static final int jMPKSawhTkAC9dNlwdE = 2131165559;
    public static final int jjbZOG260H0F5p1hG4Iyv = 2131165323;
    public static final int kNfG5BflbW9z = 2131165610;
    public static final int kRVTyXSm327ym0SW = 2131165551;
    public static final int lBaPJ8RXmjBVYajA5aA = 2131165525;
    public static final int lDIgC0NmCJKpT = 2131165308;
    public static final int lR93aClKLvv6VxJkwbwEVIXqKAgGJ = 2131165570;
    public static final int lbokbIFVHQ9xxGkpMF8beltpDWMJT = 2131165633;
    public static final int nuwXUIgeYix2edLLeRsYcC = 2131165659;
    public static final int oDgHl3Me9QOIxIAV = 2131165526;
    public static final int oPXrhdqFFD4Wh9AkP2s2J = 2131165577;
    public static final int og6WdKPOd66Ks2Kfjfiavw = 2131165569;
    public static final int opTafPqfhakcNOFj0uBaU = 2131165634;
    public static final int owWZ0HEvAGsA7 = 2131165611;
    public static final int p479Vm1x4WYPxsOxMVJ3aw4l = 2131165733;
    public static final int qRzqz1LXFbJ4Umz = 2131165691;
    public static final int rHNj7TTy5RZD5IJPs = 2131165618;
    public static final int rNXN4FrjpvITJeh = 2131165345;
    public static final int sCkjjOfqBnSGsWJiPBnqjMzND8Olp = 2131165703;
    public static final int tY4thdqlZVqm = 2131165632;
    public static final int tpk3q9wF9a43k4 = 2131165318;
    public static final int u1Yk5o75HlvIbkQDz8YNmx4 = 2131165736;
    public static final int uCE9QHy7azsDmTFDzJ = 2131165724;
    public static final int uJvhEdpvBf6yNvx24478dxic2Ox = 2131165726;
    public static final int vBEjnJ0ewxeNEB7s91dnv6 = 2131165547;
    public static final int wOjP26a0VVd9HOnkGV5Ks14lvm7d = 2131165635;
    public static final int wy8dD7pikGmOpB = 2131165537;
    public static final int xGciLlUAfBLBrpaZckvfiTaGQlmiz = 2131165313;
    public static final int y0On4HI1cPLOgH9PYR2btvKpzV = 2131165305;
    /**
     * zZYJjcIE8u0hsZ650jizx holds the highest value in this class, 2131165752, and has no namesake
     * in the other holders.
     */
    public static final int zZYJjcIE8u0hsZ650jizx = 2131165752;

    /**
     * Private and empty, so from outside the fields can only be reached statically.
     */
    private R$dimen() {
    }
}
