package com.milavan.wireless.elder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.milavan.commonlibrary.navigation.NavigationView;
import com.milavan.commonlibrary.utils.ElderOpenUtil;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.elder.mvvm.view.ElderHomePageFragment;
import com.milavan.wireless.elder.mvvm.view.ElderPersonalFragment;
import com.milavan.wireless.homepage.view.activity.HomePageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A signed-in user who turns on the elder edition (the settings switch toggles it) gets the elder
 * home page as the home tab of guoguo://go/home_page, and the elder personal page on the "me" tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ElderModeHomeTest {

    private ActivityController<HomePageActivity> controller;

    @After
    public void tearDown() {
        // A home page left open would hear later tests' sign-ins.
        controller.destroy();
        ElderOpenUtil.getInstance().resetElderMode();
        StartedApp.signOut();
        StartedApp.stop();
    }

    private HomePageActivity openElderHome() {
        Application app = StartedApp.start();
        StartedApp.signIn("1001:tester");
        ElderOpenUtil.getInstance().resetElderMode();
        ElderOpenUtil.getInstance().toggleElderMode();

        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page")).setClass(app, HomePageActivity.class);
        controller = Robolectric.buildActivity(HomePageActivity.class, route).setup();
        HomePageActivity home = controller.get();
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return home;
    }

    @Test
    public void elderEditionHomeTabIsTheElderHomePage() {
        HomePageActivity home = openElderHome();
        Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.above_tab_container);
        assertTrue(String.valueOf(tab), tab instanceof ElderHomePageFragment);
    }

    @Test
    public void elderEditionPersonalTabIsTheElderPersonalPage() {
        HomePageActivity home = openElderHome();
        NavigationView tabs = home.findViewById(R.id.navigation_tab_view);
        tabs.getTargetTabView("personal_center").performClick();
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        boolean shown = false;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            shown |= fragment instanceof ElderPersonalFragment && fragment.isVisible();
        }
        assertTrue(String.valueOf(home.getSupportFragmentManager().getFragments()), shown);
    }
}
