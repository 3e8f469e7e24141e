package com.milavan.wireless.homepage.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.milavan.commonlibrary.navigation.NavigationView;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.homepage.mvvm.view.NewHomePageLoginFragment;
import com.milavan.wireless.homepage.view.fragment.HomePageFragment;
import com.milavan.wireless.homepage.view.widget.cubex.HomeHeaderFragment;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.login4android.Login;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The home page on guoguo://go/home_page from the start: its home tab is the login guide for a
 * user who is not signed in; a sign-in through the guide (privacy box ticked, phone-login button)
 * reaches the app, and the guide gives way to the signed-in home under its header; the app's
 * default activity and shopping tabs open their own web pages.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTabsTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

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
        StartedApp.signOut();
        System.clearProperty("mtop.responses.dir");
    }

    private Fragment homeTab() {
        Application app = RuntimeEnvironment.getApplication();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page")).setClass(app, HomePageActivity.class);
        home = Robolectric.buildActivity(HomePageActivity.class, route).setup();
        StartedApp.idle();
        Fragment tab = home.get().getSupportFragmentManager().findFragmentById(R.id.above_tab_container);
        assertNotNull(tab);
        return tab;
    }

    @Test
    public void defaultActivityAndShoppingTabsOpenTheirOwnPages() {
        StartedApp.start();
        StartedApp.signIn("1001:tester");
        homeTab();

        NavigationView tabs = home.get().findViewById(R.id.navigation_tab_view);
        for (String key : new String[]{"hudong", "guoguo_gou"}) {
            tabs.getTargetTabView(key).performClick();
            StartedApp.idle();
            Fragment page = home.get().getSupportFragmentManager().findFragmentByTag(key);
            assertTrue(String.valueOf(page), page instanceof BaseUCWebViewFragment);
            assertEquals("https://page.milavan.com/mcn/" + key + "/index.html", page.getArguments().getString("url"));
        }
    }

    @Test
    public void signedOutUserGetsTheLoginGuide() {
        StartedApp.start();
        StartedApp.signOut();
        Fragment tab = homeTab();
        assertTrue(String.valueOf(tab), tab instanceof NewHomePageLoginFragment);
    }

    private void answer(String api, String data) throws IOException {
        Files.write(new File(answers.getRoot(), api + ".json").toPath(),
                ("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void signInThroughTheGuideShowsTheSignedInHome() throws IOException {
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        // The user's edition: the standard home, not the elder one.
        answer("mtop.milavan.guoguouser.edition.older.get", "{\"result\":\"false\"}");
        // The user's profile, and the header's layout: one card, its data local to the layout.
        answer("mtop.cnwireless.CNUserService.getUserInfo", "{\"nick\":\"alice\",\"loginDays\":\"3\"}");
        answer("mtop.alibaba.cybert.getLayoutProtocols", "{\"title\":\"home\",\"components\":[{\"children\":["
                + "{\"componentType\":\"home_kingkong\",\"templateUrl\":\"https://cdn.example/kingkong.zip\",\"version\":\"1\"}],"
                + "\"dataBinding\":{\"apiType\":\"local\"}}]}");
        StartedApp.start();
        StartedApp.signOut();
        Fragment guide = homeTab();
        assertTrue(String.valueOf(guide), guide instanceof NewHomePageLoginFragment);

        System.setProperty(Login.ACCOUNT_SETTING, "2001:alice");
        guide.getView().findViewById(R.id.login_privacy_choose).performClick();
        // The phone login (first slot): with one-key login on, as the config's default has it,
        // the account SDK signs in at once.
        guide.getView().findViewById(R.id.first_login_view).performClick();
        StartedApp.idle();

        assertEquals("2001", RuntimeUtils.getInstance().getUserId());
        Fragment tab = home.get().getSupportFragmentManager().findFragmentById(R.id.above_tab_container);
        assertTrue(String.valueOf(tab), tab instanceof HomePageFragment);
        // Its header hosts the header fragment on the home scene.
        Fragment header = null;
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            header = f instanceof HomeHeaderFragment ? f : header;
        }
        assertNotNull(String.valueOf(tab.getChildFragmentManager().getFragments()), header);
        assertEquals("homepage", header.getArguments().getString("dx_biztype"));
        // The header shows the card its layout gives; the user's profile is kept for the app.
        assertEquals(1, ((HomeHeaderFragment) header).getRecyclerView().getAdapter().getItemCount());
        assertTrue(SharedPreUtils.getInstance().getUserInfo("2001"), SharedPreUtils.getInstance().getUserInfo("2001").contains("alice"));
    }
}
