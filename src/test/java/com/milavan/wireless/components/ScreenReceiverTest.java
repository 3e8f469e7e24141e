package com.milavan.wireless.components;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.utils.SharedPreUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The application registers ScreenReceiver for the screen broadcasts in its start; the screen
 * going off sends the app to the background once, telling its listeners and keeping the state.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenReceiverTest {

    @After
    public void stopTheApp() {
        StartedApp.stop();
    }

    @Test
    public void screenOffSendsTheAppToTheBackgroundOnce() {
        MilavanApplication app = StartedApp.start();
        final List<String> heard = new ArrayList<>();
        ScreenReceiver.ScreenReceiverListener listener = new ScreenReceiver.ScreenReceiverListener() {
            @Override
            public void onEnterForeground() {
                heard.add("foreground");
            }

            @Override
            public void onEnterBackground() {
                heard.add("background");
            }
        };
        // A page coming to the front first, as each screen's resume reports it.
        ScreenReceiver.getInstance().onPageResumed(app);
        ScreenReceiver.getInstance().addListener(listener);
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("[background]", heard.toString());
            assertEquals(false, SharedPreUtils.getInstance().getBooleanStorage("isAppForground", true));
        } finally {
            ScreenReceiver.getInstance().removeListener(listener);
        }
    }
}
