/*
 * Groups ten int constants. Several of their names also appear in R$id and R$styleable, but
 * nothing in this code links the classes. Because each field is a compile-time constant, code
 * compiled against an old value keeps that number until it is recompiled.
 */
package androidx.core;

public final class R$dimen {

    public static final int Az8e8AsZc7Yb3v80CcDiS0HDY8 = 2131165769;

    public static final int EX4dtBy5nn6vHvO = 2131165294;

    public static final int WgdKB2wDGkmNZGCeR6YkGTP = 2131165760;

    public static final int c0E7yiB2zBdkkhUtk0cZgOpr = 2131165771;

    public static final int eGlARqY8kfs = 2131165766;

    public static final int fqn1zVaVGee5B7voBKYKuUZhr = 2131165295;

    public static final int lDIgC0NmCJKpT = 2131165768;

    public static final int tpk3q9wF9a43k4 = 2131165772;

    public static final int xGciLlUAfBLBrpaZckvfiTaGQlmiz = 2131165770;

    public static final int y0On4HI1cPLOgH9PYR2btvKpzV = 2131165763;

    /**
     * A private constructor plus the final class leaves this as a pure constant holder.
     */
    private R$dimen() {
    }
}
