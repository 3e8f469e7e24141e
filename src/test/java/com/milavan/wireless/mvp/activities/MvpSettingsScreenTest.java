package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.navigation.Nav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The personal centre's settings page on http://app.example/settings: its switches keep the
 * user's choices (quiet hours for parcel messages, downloading updates on Wi-Fi) for the rest of
 * the app to read.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpSettingsScreenTest {

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    public void settingsSwitchesKeepTheUsersChoices() {
        StartedImageLoader.start();
        Activity personal = Robolectric.buildActivity(Activity.class).setup().get();
        // As the personal centre's settings row opens it.
        Nav.from(personal).toUri("http://app.example/settings");
        idle();
        Intent started = shadowOf(personal).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        idle();

        SharedPreUtils store = SharedPreUtils.getInstance();
        CheckBox quiet = settings.findViewById(R.id.avoid_disturb_ckb);
        assertEquals(store.messageAvoidDisturb(), quiet.isChecked());
        boolean before = quiet.isChecked();
        quiet.performClick();
        assertEquals(!before, store.messageAvoidDisturb());

        CheckBox wifi = settings.findViewById(R.id.wifi_auto_download);
        assertTrue(wifi.isChecked());
        wifi.performClick();
        assertEquals("false", store.getStringStorage("wifi_auto_download"));
        assertFalse(settings.isFinishing());
    }
}
