package com.milavan.minisdk;

import android.app.Application;

import com.milavan.wireless.mini.CNMiniConfig;

/**
 * The mini-app SDK as the account code asks it: the application the mini apps run in
 * (MiniSdkManager), and the app key and signed-in user the app's mini-app set-up gave
 * (CNMiniConfig).
 */
public class MiniSdk {

    private static final MiniSdk INSTANCE = new MiniSdk();

    public static MiniSdk getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return MiniSdkManager.getInstance().getApplication();
    }

    /** The app's key with the mini-app platform. */
    public String getAppId() {
        return CNMiniConfig.getInstance().getAppKey();
    }

    /** The signed-in user the mini apps run for. */
    public String getUid() {
        return CNMiniConfig.getInstance().getUserId();
    }
}
