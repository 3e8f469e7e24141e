package com.milavan.wireless.mini;

import android.app.Application;

/**
 * What the mini app services hold of the app: the application their set-up was given.
 */
public class MiniAppHolder {

    private static final MiniAppHolder INSTANCE = new MiniAppHolder();

    public static MiniAppHolder getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return CNMiniConfig.getInstance().getApplication();
    }
}
