package com.milavan.wireless.homepage.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.milavan.commonlibrary.navigation.NavigationView;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.StartedRouter;
import com.milavan.wireless.homepage.mvvm.view.NewHomePageLoginFragment;
import com.milavan.wireless.homepage.view.fragment.HomePageFragment;
import com.milavan.wireless.homepage.view.widget.cubex.HomeHeaderFragment;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.wangxin.WangXinInitService;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The home page on guoguo://go/home_page once the privacy consent is given: its home tab is the
 * login guide for a user who is not signed in, and the home page itself, under its header, once
 * signed in; the app's default activity and shopping tabs open their own web pages.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTabsTest {

    private ActivityController<HomePageActivity> home;

    @After
    public void signOut() {
        // The home page's presenter stays on the app's event bus; later tests' sign-ins must not reach it.
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) {
                ((HomePageFragment) f).getPresenter().unregisterEventBus();
            }
        }
        home.destroy();
        System.clearProperty(Login.ACCOUNT_SETTING);
        Login.logout(RuntimeEnvironment.getApplication());
    }

    private Fragment homeTab() {
        Application app = RuntimeEnvironment.getApplication();
        // What the welcome screen keeps once the user agrees.
        app.getSharedPreferences("userdata", Context.MODE_PRIVATE).edit().putBoolean("privacy_protect", true).commit();
        StartedImageLoader.start();
        StartedRouter.start();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page")).setClass(app, HomePageActivity.class);
        home = Robolectric.buildActivity(HomePageActivity.class, route).setup();
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        Fragment tab = home.get().getSupportFragmentManager().findFragmentById(R.id.above_tab_container);
        assertNotNull(tab);
        return tab;
    }

    @Test
    public void defaultActivityAndShoppingTabsOpenTheirOwnPages() {
        MilavanApplication app = (MilavanApplication) RuntimeEnvironment.getApplication();
        // A start after consent, signed in through the app's login with the account given.
        app.getSharedPreferences("userdata", Context.MODE_PRIVATE).edit().putBoolean("privacy_protect", true).commit();
        StartedImageLoader.start();
        app.onCreateImpl();
        // A sign-in binds the IM init service the manifest declares, as a device would.
        Intent bind = new Intent("com.milavan.wireless.wangxin.init").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, WangXinInitService.class), Robolectric.setupService(WangXinInitService.class).onBind(bind));
        System.setProperty(Login.ACCOUNT_SETTING, "1001:tester");
        RuntimeUtils.login();
        shadowOf(Looper.getMainLooper()).idle();
        homeTab();

        NavigationView tabs = home.get().findViewById(R.id.navigation_tab_view);
        for (String key : new String[]{"hudong", "guoguo_gou"}) {
            tabs.getTargetTabView(key).performClick();
            for (int i = 0; i < 5; i++) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            Fragment page = home.get().getSupportFragmentManager().findFragmentByTag(key);
            assertTrue(String.valueOf(page), page instanceof BaseUCWebViewFragment);
            assertEquals("https://page.milavan.com/mcn/" + key + "/index.html", page.getArguments().getString("url"));
        }
    }

    @Test
    public void signedOutUserGetsTheLoginGuide() {
        Login.logout(RuntimeEnvironment.getApplication());
        Fragment tab = homeTab();
        assertTrue(String.valueOf(tab), tab instanceof NewHomePageLoginFragment);
    }

    @Test
    public void signedInUserGetsTheHomePage() {
        System.setProperty(Login.ACCOUNT_SETTING, "1001:tester");
        Login.login(false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = homeTab();
        assertTrue(String.valueOf(tab), tab instanceof HomePageFragment);
        // Its header hosts the header fragment on the home scene.
        Fragment header = null;
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            header = f instanceof HomeHeaderFragment ? f : header;
        }
        assertNotNull(String.valueOf(tab.getChildFragmentManager().getFragments()), header);
        assertEquals("homepage", header.getArguments().getString("dx_biztype"));
    }
}
