package com.milavan.wireless.components;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.utils.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The application registers ScreenReceiver for the screen broadcasts in its start; the screen
 * going off sends the app to the background once, telling its listeners and keeping the state.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenReceiverTest {

    @Test
    public void screenOffSendsTheAppToTheBackgroundOnce() {
        MilavanApplication app = (MilavanApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("userdata", Context.MODE_PRIVATE).edit().putBoolean("privacy_protect", true).commit();
        // Fresco set up as on a device, so the start's view pre-inflation can finish.
        StartedImageLoader.start();
        app.onCreateImpl();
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
