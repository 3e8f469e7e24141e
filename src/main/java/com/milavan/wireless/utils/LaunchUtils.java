package com.milavan.wireless.utils;

/**
 * The launch state the start screens share: whether the splash ad is skipped, whether the app is
 * in the foreground, and whether the welcome screen was created.
 */
public class LaunchUtils {
    public static volatile boolean isSkipAd = false;
    public static volatile boolean isAppForeground = false;
    public static volatile boolean hasCreateWelcome = false;
}
