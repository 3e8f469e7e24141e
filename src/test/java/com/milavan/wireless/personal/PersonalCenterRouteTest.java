package com.milavan.wireless.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * guoguo://go/personal, the "me" tab of the navigation table: the router opens the personal
 * centre, which hosts its fragment in the main content frame.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterRouteTest {

    @Test
    public void personalTabRouteOpensThePersonalCentreWithItsFragment() {
        StartedImageLoader.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.from(from).toUri("guoguo://go/personal");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PersonalCenterActivity.class.getName(), started.getComponent().getClassName());

        PersonalCenterActivity page = Robolectric.buildActivity(PersonalCenterActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.main_activity_content)
                instanceof PersonalCenterFragment);
    }
}
