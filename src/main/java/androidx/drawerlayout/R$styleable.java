/*
 * Holds six int arrays and one int constant. The arrays are filled in a static block that runs
 * once, when the class is first initialized.
 */
package androidx.drawerlayout;

public final class R$styleable {
    public static final int[] EX4dtBy5nn6vHvO;
    public static final int[] fqn1zVaVGee5B7voBKYKuUZhr;
    public static final int[] y0On4HI1cPLOgH9PYR2btvKpzV;
    public static final int[] eGlARqY8kfs;
    public static final int[] lDIgC0NmCJKpT;
    public static final int[] Az8e8AsZc7Yb3v80CcDiS0HDY8;
    /**
     * This zero is a compile-time constant, so it is copied into the code that reads it. Reading
     * it therefore does not run the static block, and changing it means those callers must be
     * recompiled.
     */
    public static final int WgdKB2wDGkmNZGCeR6YkGTP = 0;

    static {
        EX4dtBy5nn6vHvO = new int[]{16843173, 16843551, 16844359, 2130968623, 2130969146};
        fqn1zVaVGee5B7voBKYKuUZhr = new int[]{2130968957};
        y0On4HI1cPLOgH9PYR2btvKpzV = new int[]{2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049};
        eGlARqY8kfs = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969041, 2130969050, 2130969051, 2130969052, 2130969718};
        lDIgC0NmCJKpT = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        Az8e8AsZc7Yb3v80CcDiS0HDY8 = new int[]{16843173, 16844052};
    }

    private R$styleable() {
    }
}
