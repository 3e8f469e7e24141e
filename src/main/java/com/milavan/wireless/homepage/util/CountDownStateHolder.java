package com.milavan.wireless.homepage.util;

/**
 * The splash ad's countdown state, shared by the splash page's pause and resume.
 */
public class CountDownStateHolder {
    /** The countdown runs (or is to go on running after a pause). */
    public static volatile boolean countDownActive;
    /** The next pause of the splash page does not stop the countdown. */
    public static volatile boolean skipPauseOnce;
}
