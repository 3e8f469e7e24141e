package com.milavan.wireless.homepage.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.components.init.Initscheduler.initjob.RouterInitJob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The splash ad page that the splash opens by guoguo://go/ads_page: reached with no ad to show,
 * it goes straight on to the home page and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsPageTest {

    @Test
    public void adsPageWithoutAnAdGoesOnToTheHomePage() {
        StartedImageLoader.start();
        new RouterInitJob().execute("");
        Application app = RuntimeEnvironment.getApplication();
        Router.from(app).withExtras(new Bundle()).disableTransition().toUri("guoguo://go/ads_page");
        Intent ads = shadowOf(app).getNextStartedActivity();
        assertNotNull(ads);
        assertEquals(AdsActivity.class.getName(), ads.getComponent().getClassName());

        AdsActivity activity = Robolectric.buildActivity(AdsActivity.class, ads).setup().get();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent home = shadowOf(app).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
