package com.milavan.wireless;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

/**
 * The application's start once the user has agreed to the privacy terms, as the welcome screen
 * runs it: the consent kept in this application's own store (SharedPreUtils keeps the store of the
 * first application that used it), then onCreateImpl with the init jobs of its list, Fresco and
 * the router as a new process has them (StartedImageLoader, StartedRouter).
 */
public final class StartedApp {

    private StartedApp() {
    }

    public static MilavanApplication start() {
        MilavanApplication app = (MilavanApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("userdata", Context.MODE_PRIVATE).edit().putBoolean("privacy_protect", true).commit();
        StartedImageLoader.start();
        app.onCreateImpl();
        StartedRouter.start();
        // The start's view pre-inflation ends on the main thread: let it end here.
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return app;
    }
}
