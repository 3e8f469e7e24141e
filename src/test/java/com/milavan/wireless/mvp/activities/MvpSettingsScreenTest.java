package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.milavan.commonlibrary.navigation.NavigationView;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.homepage.mvvm.view.NewHomePageLoginFragment;
import com.milavan.wireless.homepage.view.activity.HomePageActivity;
import com.milavan.wireless.homepage.view.fragment.HomePageFragment;
import com.milavan.wireless.mvp.fragment.NewPersonalCenterFragment;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.navigation.Nav;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings page: the personal centre's settings entry (guoguo://go/setting) opens it with its
 * default rows (the version check) and, for a signed-in user, the sign-out, which returns the home
 * page to its login guide; its switches keep the user's choices (quiet hours for parcel messages,
 * downloading updates on Wi-Fi) for the rest of the app to read; its version row asks the gateway
 * for an update and shows the new version's release notes.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpSettingsScreenTest {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    private ActivityController<HomePageActivity> home;

    @After
    public void tearDown() {
        System.clearProperty("mtop.responses.dir");
        System.clearProperty("orange.configs.dir");
        if (home != null) {
            // The home page's presenter stays on the app's event bus; later tests' sign-ins must not reach it.
            for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof HomePageFragment) {
                    ((HomePageFragment) f).getPresenter().unregisterEventBus();
                }
            }
            home.destroy();
        }
        StartedApp.signOut();
    }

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
    public void signOutFromTheSettingsEntryReturnsToTheLoginGuide() {
        Application app = StartedApp.start();
        StartedApp.signIn("2001:alice");
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page")).setClass(app, HomePageActivity.class);
        home = Robolectric.buildActivity(HomePageActivity.class, route).setup();
        idle();
        ((NavigationView) home.get().findViewById(R.id.navigation_tab_view)).getTargetTabView("personal_center").performClick();
        idle();
        NewPersonalCenterFragment personal = null;
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            personal = f instanceof NewPersonalCenterFragment ? (NewPersonalCenterFragment) f : personal;
        }
        assertNotNull(personal);

        // The personal centre's settings entry.
        personal.mPresenter.openSetting(home.get());
        idle();
        Intent opened = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
                opened.setClass(app, SettingsActivity.class)).setup();
        idle();
        // Its default rows: the version check.
        assertNotNull(settings.get().findViewById(R.id.setting_nav_items_root_view).findViewById(R.id.personal_center_check_update));

        View signOut = settings.get().findViewById(R.id.setting_logout);
        assertEquals(View.VISIBLE, signOut.getVisibility());
        signOut.performClick();
        idle();
        assertTrue(click(ShadowDialog.getLatestDialog(), "\u786e\u5b9a"));
        idle();

        assertTrue(settings.get().isFinishing());
        assertNull(RuntimeUtils.getInstance().getUserId());
        ((NavigationView) home.get().findViewById(R.id.navigation_tab_view)).getTargetTabView("homepage").performClick();
        idle();
        Fragment tab = home.get().getSupportFragmentManager().findFragmentById(R.id.above_tab_container);
        assertTrue(String.valueOf(tab), tab instanceof NewHomePageLoginFragment);
    }

    /** Clicks the shown view of the dialog whose text is the given one; false if there is none. */
    private static boolean click(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return view.performClick();
            }
        }
        return false;
    }

    @Test
    public void versionRowShowsTheNewVersionsReleaseNotes() throws Exception {
        // The default config: the update is downloaded in the background once the user agrees.
        File answers = folders.newFolder("answers");
        String api = "mtop.atlas.getBaseUpdateList";
        try (FileWriter out = new FileWriter(new File(answers, api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"hasUpdate\":\"true\","
                    + "\"main\":{\"version\":\"7.7.0\",\"info\":\"Parcels load faster\",\"httpsUrl\":\"https://download.example/app-7.7.0.apk\","
                    + "\"size\":\"1048576\",\"md5\":\"0123456789abcdef0123456789abcdef\"}}}");
        }
        System.setProperty("mtop.responses.dir", answers.getAbsolutePath());
        StartedApp.start();
        Activity personal = Robolectric.buildActivity(Activity.class).setup().get();
        Nav.from(personal).toUri("http://app.example/settings");
        idle();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(personal).getNextStartedActivity()).setup().get();
        idle();

        settings.findViewById(R.id.personal_center_check_update).performClick();
        idle();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        ArrayList<View> notes = new ArrayList<>();
        update.getWindow().getDecorView().findViewsWithText(notes, "Parcels load faster", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(notes.isEmpty());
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
