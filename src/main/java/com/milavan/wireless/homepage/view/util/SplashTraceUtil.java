package com.milavan.wireless.homepage.view.util;

/**
 * The splash page's trace of a hot launch, written to the splash log (DisplayAdLogUtils).
 */
public class SplashTraceUtil extends DisplayAdLogUtils {

    public static void startHotLaunchTrace() {
        uploadLog("splash_hot_launch");
    }
}
