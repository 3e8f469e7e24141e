package com.milavan.wireless.homepage.util;

/**
 * Set when the splash page has routed to the ad's landing page.
 */
public class SplashRouteState {
    public static volatile boolean routedFromSplash;
}
