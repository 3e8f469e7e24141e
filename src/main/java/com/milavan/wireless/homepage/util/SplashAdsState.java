package com.milavan.wireless.homepage.util;

/**
 * Whether the splash ad of this start has come to its end.
 */
public class SplashAdsState {
    public static volatile boolean adsFinished;
}
