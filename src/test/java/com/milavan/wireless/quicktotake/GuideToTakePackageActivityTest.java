package com.milavan.wireless.quicktotake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.utils.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The lock-screen pick-up prompt that ScreenStatusManager opens: it tells how many parcels wait,
 * and "don't show again" turns the lock-screen pick-up off.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideToTakePackageActivityTest {

    @Test
    public void tellsTheWaitingParcelsAndCanBeTurnedOff() {
        Application app = RuntimeEnvironment.getApplication();
        // The count the home page stores from the pick-up list.
        SharedPreUtils.getInstance().saveStorage("pickup_package_num", 3);

        // The intent ScreenStatusManager starts from the application context.
        Intent intent = new Intent(app, GuideToTakePackageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(info);
        Activity page = Robolectric.buildActivity(GuideToTakePackageActivity.class, intent).setup().get();

        assertEquals("你有3个包裹待取！", ((TextView) page.findViewById(R.id.guide_to_take_tips_content)).getText().toString());

        page.findViewById(R.id.guide_to_take_tips_cancel).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("setting_personal_lock_mode", false));
        assertTrue(page.isFinishing());
    }
}
