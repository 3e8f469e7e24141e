package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The station queue page on guoguo://go/linedup_take_number: it signs the user in through the
 * app's own login and lists the stations the gateway gives with their queues; its settings button
 * opens the take-a-number dialog, whose switch stores the user's choice to take a number on
 * arrival.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpLinedUpTakeNumberScreenTest {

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

    @Test
    public void signedInUserSeesTheStationQueues() throws Exception {
        MilavanApplication app = StartedApp.start();
        // The account the page's sign-in will give.
        System.setProperty(Login.ACCOUNT_SETTING, "1001:tester");
        String api = "mtop.cnwireless.CNStationTakeNumberService.queryStations";
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"stationQueueResList\":["
                    + "{\"station\":{\"stationName\":\"North Gate Station\"},\"queueLength\":3,"
                    + "\"packageInfos\":[{\"authCode\":\"8-2-1001\",\"cpCompanyName\":\"SF Express\"}]}]}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());

        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/linedup_take_number")).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(route, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        LinedUpTakeNumberActivity page = Robolectric.buildActivity(LinedUpTakeNumberActivity.class,
                route.setClassName(app.getPackageName(), info.activityInfo.name)).setup().get();
        idle();

        assertTrue(RuntimeUtils.isLogin());
        ListView list = page.findViewById(R.id.listView_station_linedup);
        assertTrue(list.getHeight() > 0);
        assertTrue(list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("North Gate Station",
                ((TextView) row.findViewById(R.id.linedup_take_number_station_name_text_view)).getText().toString());
    }

    @Test
    public void settingsSwitchStoresTakeNumberChoice() {
        StartedImageLoader.start();
        Application app = RuntimeEnvironment.getApplication();
        // A phone without Bluetooth LE: turning the switch on finds no beacons to scan.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        assertFalse(SharedPreUtils.getInstance(app).getSwitchStateGetNumber());

        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/linedup_take_number")).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(route, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(LinedUpTakeNumberActivity.class.getName(), info.activityInfo.name);
        LinedUpTakeNumberActivity page = Robolectric.buildActivity(LinedUpTakeNumberActivity.class,
                route.setClassName(app.getPackageName(), info.activityInfo.name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());

        page.findViewById(R.id.lined_titlebar_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_set_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SharedPreUtils.getInstance(app).getSwitchStateGetNumber());
    }
}
