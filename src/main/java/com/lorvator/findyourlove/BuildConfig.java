package com.lorvator.findyourlove;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.lorvator.findyourlove";
    public static final String BUILD_TYPE = "release";
    public static final String bannerAdId = "YOUR_BANNER_AD_UNIT_ID";
    public static final String interstitialAdId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static final int VERSION_CODE = 12;
    public static final String VERSION_NAME = "1.12";
}
