package com.milavan.wireless.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.utils.RuntimeUtils;
import com.taobao.login4android.Login;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * guoguo://go/personal, the "me" tab of the navigation table: the router opens the personal
 * centre, which hosts its fragment in the main content frame; a user who signs in from its avatar
 * gets the page of a signed-in user: the name from the gateway and the animated score guide.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterRouteTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void tearDown() {
        StartedApp.signOut();
        StartedApp.stop();
        System.clearProperty("mtop.responses.dir");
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

    /** A view of the page's own header (the rows below reuse some of its ids). */
    private static View header(Fragment page, int id) {
        ViewGroup root = (ViewGroup) page.getView();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == id) {
                return root.getChildAt(i);
            }
        }
        throw new AssertionError("no header view " + id);
    }

    private static PersonalCenterActivity openPersonalCentre() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.from(from).toUri("guoguo://go/personal");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PersonalCenterActivity.class.getName(), started.getComponent().getClassName());
        PersonalCenterActivity page = Robolectric.buildActivity(PersonalCenterActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void personalTabRouteOpensThePersonalCentreWithItsFragment() {
        StartedImageLoader.start();
        PersonalCenterActivity page = openPersonalCentre();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.main_activity_content)
                instanceof PersonalCenterFragment);
    }

    @Test
    public void signingInFromTheAvatarShowsTheUsersNameAndTheScoreGuide() throws Exception {
        StartedApp.start();
        // The account the avatar's sign-in will give.
        System.setProperty(Login.ACCOUNT_SETTING, "1001:tester");
        String api = "mtop.cnwireless.CNUserService.getUserInfo";
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"nick\":\"Tester\"}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());

        PersonalCenterActivity page = openPersonalCentre();
        Fragment personal = page.getSupportFragmentManager().findFragmentById(R.id.main_activity_content);
        header(personal, R.id.avatar_layout).performClick();
        idle();

        assertTrue(RuntimeUtils.isLogin());
        assertEquals("1001", RuntimeUtils.getInstance().getUserId());
        assertEquals("Tester", ((TextView) header(personal, R.id.personal_center_nickname_view)).getText().toString());
        AnimationDrawable guide = (AnimationDrawable) header(personal, R.id.integal_guide_imageview).getBackground();
        assertTrue(guide.isRunning());
    }
}
