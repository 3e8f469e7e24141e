package com.milavan.wireless;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * The application's start for a user who has agreed to the privacy terms, as the welcome screen's
 * "agree" leaves it (StartRun takes that path): the consent is stored and onCreateImpl runs the
 * start's init list, job by job in their stages.
 */
public final class StartedApp {

    private StartedApp() {
    }

    public static MilavanApplication start() {
        MilavanApplication app = (MilavanApplication) RuntimeEnvironment.getApplication();
        // Consent in this application's own store: SharedPreUtils keeps the store of the first
        // application that used it, which an earlier test class may have made.
        app.getSharedPreferences("userdata", Context.MODE_PRIVATE).edit().putBoolean("privacy_protect", true).commit();
        StartedImageLoader.start();
        app.onCreateImpl();
        return app;
    }

    /**
     * The process ends: the receivers the start registered on the local broadcasts (sign-in and
     * sign-out among them) go with it. Robolectric keeps the broadcast manager, which is static,
     * from one test to the next, where a sign-in would otherwise still reach them.
     */
    public static void stop() {
        try {
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
