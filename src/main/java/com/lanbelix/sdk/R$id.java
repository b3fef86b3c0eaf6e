/*
 * Gathers the integer view IDs used by the SDK as constants. The private constructor blocks
 * instances, so the class acts only as a namespace. Lookups go through these fields by name.
 */
package com.lanbelix.sdk;

public final class R$id {
    public static final int viewIdEight = 2131362336;
    public static final int viewIdEleven = 2131362425;
    public static final int viewIdFive = 2131362428;
    public static final int viewIdFour = 2131362337;
    public static final int viewIdNine = 2131362426;
    public static final int viewIdOne = 2131362422;
    public static final int viewIdSeven = 2131362420;
    public static final int viewIdSix = 2131362424;
    public static final int viewIdTen = 2131362421;
    public static final int viewIdThirteen = 2131362338;
    public static final int viewIdThree = 2131362427;
    public static final int viewIdTwelve = 2131362423;
    public static final int viewIdTwo = 2131362335;

    /**
     * Private so no instance can ever be created.
     */
    private R$id() {
    }
}
