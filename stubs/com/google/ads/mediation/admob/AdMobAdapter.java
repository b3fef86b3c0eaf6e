package com.google.ads.mediation.admob;

/** Stand-in for Google Mobile Ads (an ad service that cannot be had here): the AdMob network whose extras an AdRequest carries. */
public final class AdMobAdapter {
}
