/*
 * Holds five public constant int arrays with the same names and contents as the class of the same
 * name in the customview package, in a class that cannot be instantiated.
 */
package androidx.dynamicanimation;

public final class R$styleable {
    public static final int[] EX4dtBy5nn6vHvO = {16843173, 16843551, 16844359, 2130968623, 2130969146};
    public static final int[] fqn1zVaVGee5B7voBKYKuUZhr = {2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049};
    public static final int[] WgdKB2wDGkmNZGCeR6YkGTP = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969041, 2130969050, 2130969051, 2130969052, 2130969718};
    public static final int[] y0On4HI1cPLOgH9PYR2btvKpzV = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    /**
     * The array is two elements long, so only indexes zero and one are valid.
     */
    public static final int[] eGlARqY8kfs = {16843173, 16844052};

    private R$styleable() {
    }
}
