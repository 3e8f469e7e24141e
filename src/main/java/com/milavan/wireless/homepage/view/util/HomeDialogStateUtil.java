package com.milavan.wireless.homepage.view.util;

/**
 * Whether a dialog of the home page is on screen.
 */
public class HomeDialogStateUtil {

    private static volatile boolean dialogShowing;

    public static void markDialogShown() {
        dialogShowing = true;
    }

    public static void markDialogDismissed() {
        dialogShowing = false;
    }
}
