package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.mvp.fragment.NotifySettingFragment;
import com.milavan.wireless.mvp.fragment.NotifyTimeSettingFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Pages of the personal centre: the about page on guoguo://go/shareme, the feedback form on
 * guoguo://go/user_feedback (sent to the gateway for the signed-in user), and the parcel
 * notification settings on guoguo://go/notif_set, which list the signed-in user's options from the
 * gateway and whose title button opens the quiet-hours page.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpPersonalPagesTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void tearDown() {
        StartedApp.signOut();
        StartedApp.stop();
        System.clearProperty("mtop.responses.dir");
    }

    /** The intent Router builds for an own route, resolved by the manifest as Router resolves it. */
    private static Intent route(String uri, Bundle extras) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(uri, info);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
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

    private void answer(String api, String data) throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
    }

    @Test
    public void aboutRouteShowsTheAppVersion() {
        ShareMeActivity about = open(ShareMeActivity.class, route("guoguo://go/shareme", null));
        idle();

        assertFalse(about.isFinishing());
        String version = ((TextView) about.findViewById(R.id.app_version_tv)).getText().toString();
        assertTrue(version, version.endsWith("@V 7.6.1"));
    }

    @Test
    public void feedbackRouteSendsTheTextAndCloses() throws Exception {
        StartedApp.start();
        StartedApp.signIn("1001:tester");
        answer("com.taobao.client.user.feedback2", "{\"id\":7}");
        FeedbackActivity feedback = open(FeedbackActivity.class, route("guoguo://go/user_feedback", null));
        idle();

        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("The parcel list loads slowly");
        feedback.findViewById(R.id.submit_feed).performClick();
        idle();

        assertEquals(feedback.getString(R.string.feed_result_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void notifySettingsListTheGatewaysOptions() throws Exception {
        StartedApp.start();
        StartedApp.signIn("1001:tester");
        answer("mtop.milavan.nbpushcenter.personalpushservice.option.list", "{\"result\":[{\"key\":\"Parcels\",\"items\":["
                + "{\"optionId\":1,\"state\":1,\"title\":\"Arrivals\"},"
                + "{\"optionId\":2,\"state\":0,\"title\":\"Pick-up codes\",\"subtitle\":\"When a station holds a parcel\"}]}]}");
        NotifySettingActivity settings = open(NotifySettingActivity.class, route("guoguo://go/notif_set", null));
        idle();

        ViewGroup options = settings.findViewById(R.id.notify_setting_container);
        assertEquals(3, options.getChildCount());
        assertEquals("Parcels", ((TextView) options.getChildAt(0).findViewById(R.id.setting_header_title)).getText().toString());
        assertEquals("Arrivals", ((TextView) options.getChildAt(1).findViewById(R.id.setting_item_title)).getText().toString());
        assertEquals("Pick-up codes", ((TextView) options.getChildAt(2).findViewById(R.id.setting_item_title)).getText().toString());
        assertEquals("When a station holds a parcel",
                ((TextView) options.getChildAt(2).findViewById(R.id.setting_item_sub_title)).getText().toString());
    }

    @Test
    public void notifySettingsOpenTheQuietHoursPage() {
        // The route the notification guide of the app's pages names.
        NotifySettingActivity settings = open(NotifySettingActivity.class, route("guoguo://go/notif_set", null));
        idle();
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.activity_notify_setting) instanceof NotifySettingFragment);

        ((TitleBarView) settings.findViewById(R.id.notify_setting_title_bar)).getRightBtn().performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertNotNull(started);
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0));
        NotifyTimeSettingActivity quiet = open(NotifyTimeSettingActivity.class, started);
        idle();

        Fragment page = quiet.getSupportFragmentManager().findFragmentById(R.id.activity_notify_time_setting);
        assertTrue(page instanceof NotifyTimeSettingFragment);
        assertNotNull(page.getView().findViewById(R.id.time_period_switch));
        assertFalse(quiet.isFinishing());
    }
}
