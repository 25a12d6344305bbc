/*
 * Holds the ad switch and the ad unit ids as static fields.
 */
package com.mr.ringcutter;

/**
 * Ad switch and unit ids read by the activities and adapters.
 */
public class AdConfig {
    /**
     * Not final, so it can be changed at runtime; AppTestBase sets it false before each test.
     */
    public static boolean adsEnabled = true;
    public static final String bannerAdUnitId = "ca-app-pub-0000000000000000/0000000000";
    public static final String interstitialAdUnitId = "ca-app-pub-0000000000000000/0000000001";
    public static final String nativeAdPlacementId = "000000000000000_000000000000000";
}
