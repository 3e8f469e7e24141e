package com.milavan.cnloginsdk.oauth;

import android.app.Application;

/**
 * Sets up binding of outside accounts (Kuaishou) for the app; a bind needs it done first.
 */
public class OauthInitializer {
    private static volatile Application application;

    public static synchronized void init(Application app) {
        application = app;
    }

    public static boolean isInitialized() {
        return application != null;
    }
}
