package com.milavan.wireless.school.mvvm.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.milavan.commonlibrary.navigation.NavigationView;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.homepage.view.activity.HomePageActivity;
import com.milavan.wireless.utils.SharedPreUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * In the campus edition (the stored edition that the app's version switch sets), the home page's
 * default tabs include "xiaoyuan_shenghuo" (campus life), which hosts the school tab page for a
 * signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolTabTest {

    private ActivityController<HomePageActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        SharedPreUtils.getInstance().setCurrentEditionVersion("ORIGINAL");
        StartedApp.signOut();
        StartedApp.stop();
    }

    @Test
    public void campusTabHostsTheSchoolTabPage() {
        Application app = StartedApp.start();
        StartedApp.signIn("1001:tester");
        SharedPreUtils.getInstance().setCurrentEditionVersion("CAMPUS");
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page")).setClass(app, HomePageActivity.class);
        controller = Robolectric.buildActivity(HomePageActivity.class, route).setup();
        HomePageActivity home = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        NavigationView tabs = home.findViewById(R.id.navigation_tab_view);
        tabs.getTargetTabView("xiaoyuan_shenghuo").performClick();
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        boolean shown = false;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            shown |= fragment instanceof SchoolTabFragment && fragment.isVisible();
        }
        assertTrue(String.valueOf(home.getSupportFragmentManager().getFragments()), shown);
    }
}
