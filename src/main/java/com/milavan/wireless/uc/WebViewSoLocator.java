package com.milavan.wireless.uc;

import android.app.Application;

/**
 * Finds a checked library of the UC core for the web view providers; the lookup is UCCoreManager's.
 */
public class WebViewSoLocator {

    private static final WebViewSoLocator INSTANCE = new WebViewSoLocator();

    public static WebViewSoLocator getInstance() {
        return INSTANCE;
    }

    public String findSoPath(Application application, String soName) {
        return UCCoreManager.Companion.getManager().getUCCoreSoAbsolutePath(application, soName);
    }
}
