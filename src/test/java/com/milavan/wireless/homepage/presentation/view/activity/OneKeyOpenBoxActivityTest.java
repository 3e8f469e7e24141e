package com.milavan.wireless.homepage.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.homepage.presentation.view.model.OneKeyOpenBoxParams;
import com.milavan.wireless.utils.openbox.OpenBoxHelper;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppResources;

/**
 * The slide-to-open cabinet page as OpenBoxHelper opens it (guoguo://go/onekeyopenbox with the
 * parcel's box under "extra_param"): at the box it shows the box's name and its slider; a full
 * slide sends the open request to the gateway and shows the box's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyOpenBoxActivityTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void tearDown() {
        StartedApp.signOut();
        AMapLocationClient.setDeviceLocation(null);
        System.clearProperty("mtop.responses.dir");
        StartedApp.stop();
    }

    @Test
    public void slidingAtTheBoxOpensItAndShowsTheAnswer() throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), "mtop.milavan.guoguo.gui.oneopen.json"))) {
            out.write("{\"api\":\"mtop.milavan.guoguo.gui.oneopen\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"success\":true,\"code\":\"0\",\"msg\":\"Box C-3 is open\"}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        Application app = StartedApp.start();
        StartedApp.signIn("1001:tester");
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        AMapLocationClient.setDeviceLocation(fix);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        OneKeyOpenBoxParams params = new OneKeyOpenBoxParams();
        params.boxLat = "30.2741";
        params.boxLng = "120.1551";
        params.mailNo = "MN-42";
        params.cpCode = "YTO";
        params.stationId = "17";
        params.boxPoiName = "Locker 3";
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/onekeyopenbox"))
                .setPackage(app.getPackageName()).putExtra(OpenBoxHelper.INTRA_PARAM, params);
        ResolveInfo info = app.getPackageManager().resolveActivity(route, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(OneKeyOpenBoxActivity.class.getName(), info.activityInfo.name);
        OneKeyOpenBoxActivity page = Robolectric.buildActivity(OneKeyOpenBoxActivity.class,
                route.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        StartedApp.idle();

        assertEquals(View.VISIBLE, page.findViewById(AppResources.ViewIds.open_box_page).getVisibility());
        assertEquals("Locker 3", text(page, AppResources.ViewIds.open_box_poi_name));

        View slider = page.findViewById(AppResources.ViewIds.open_box_btn);
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 5000, 0, 0));
        StartedApp.idle();

        assertEquals(View.VISIBLE, page.findViewById(AppResources.ViewIds.open_box_result).getVisibility());
        assertEquals("Box C-3 is open", text(page, AppResources.ViewIds.result_status));
    }

    @Test
    public void reopeningTheShownPageForAnotherBoxShowsThatBox() throws Exception {
        Application app = startAtTheBox("{\"success\":true,\"code\":\"0\",\"msg\":\"Box C-7 is open\"}");
        ActivityController<OneKeyOpenBoxActivity> page = Robolectric.buildActivity(OneKeyOpenBoxActivity.class,
                route(app, box("Locker 3", "MN-42", null))).setup();
        StartedApp.idle();
        assertEquals("Locker 3", text(page.get(), AppResources.ViewIds.open_box_poi_name));

        page.pause().newIntent(route(app, box("Locker 7", "MN-77", null))).resume();
        StartedApp.idle();

        assertEquals(View.VISIBLE, page.get().findViewById(AppResources.ViewIds.open_box_page).getVisibility());
        assertEquals("Locker 7", text(page.get(), AppResources.ViewIds.open_box_poi_name));
    }

    @Test
    public void aBoxWithoutSecondConfirmationAfterOneWithItShowsTheAnswer() throws Exception {
        Application app = startAtTheBox("{\"success\":true,\"code\":\"0\",\"msg\":\"Box C-7 is open\"}");
        ActivityController<OneKeyOpenBoxActivity> page = Robolectric.buildActivity(OneKeyOpenBoxActivity.class,
                route(app, box("Locker 3", "MN-42", "sudiyi.cn"))).setup();
        StartedApp.idle();

        page.pause().newIntent(route(app, box("Locker 7", "MN-77", "YTO-BOX"))).resume();
        StartedApp.idle();
        View slider = page.get().findViewById(AppResources.ViewIds.open_box_btn);
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 5000, 0, 0));
        StartedApp.idle();

        assertEquals(View.VISIBLE, page.get().findViewById(AppResources.ViewIds.open_box_result).getVisibility());
        assertEquals("Box C-7 is open", text(page.get(), AppResources.ViewIds.result_status));
    }

    private Application startAtTheBox(String openAnswer) throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), "mtop.milavan.guoguo.gui.oneopen.json"))) {
            out.write("{\"api\":\"mtop.milavan.guoguo.gui.oneopen\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":" + openAnswer + "}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        Application app = StartedApp.start();
        StartedApp.signIn("1001:tester");
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        AMapLocationClient.setDeviceLocation(fix);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return app;
    }

    private static OneKeyOpenBoxParams box(String name, String mailNo, String boxCpCode) {
        OneKeyOpenBoxParams params = new OneKeyOpenBoxParams();
        params.boxLat = "30.2741";
        params.boxLng = "120.1551";
        params.mailNo = mailNo;
        params.cpCode = "YTO";
        params.stationId = "17";
        params.boxPoiName = name;
        params.boxCpCode = boxCpCode;
        return params;
    }

    private static Intent route(Application app, OneKeyOpenBoxParams params) {
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/onekeyopenbox"))
                .setPackage(app.getPackageName()).putExtra(OpenBoxHelper.INTRA_PARAM, params);
        ResolveInfo info = app.getPackageManager().resolveActivity(route, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        return route.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private static String text(OneKeyOpenBoxActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
