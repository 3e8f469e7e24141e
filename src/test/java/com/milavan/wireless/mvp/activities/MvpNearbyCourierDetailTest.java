package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.mvp.activities.fragments.PostmanDetailFragment;
import com.milavan.wireless.mvp.activities.fragments.PostmanListFragment;
import com.milavan.wireless.mvp.activities.fragments.PostmanReportFragment;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Signed in, the couriers near the user (guoguo://go/nearbycourier) come from the gateway; a tapped
 * courier opens his detail (name, company, delivery area), whose report link opens the report form.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpNearbyCourierDetailTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void tearDown() {
        StartedApp.signOut();
        StartedApp.stop();
        System.clearProperty("mtop.responses.dir");
        AMapLocationClient.setDeviceLocation(null);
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

    private NearbyPostmanActivity openCourierDetail() throws Exception {
        StartedApp.start();
        String api = "mtop.cnwireless.CNNearPostManService.queryPostManModelList";
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"success\":true,\"data\":{\"poiName\":\"West Lake\","
                    + "\"supportArea\":true,\"postManList\":[{\"name\":\"Zhang San\",\"telePhone\":\"13900000002\","
                    + "\"cpCode\":\"YTO\",\"cpName\":\"YTO Express\",\"deliveryArea\":\"West Lake district\"}]}}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        StartedApp.signIn("1001:tester");
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(30.2741);
        here.setLongitude(120.1551);
        AMapLocationClient.setDeviceLocation(here);
        idle();

        Application app = RuntimeEnvironment.getApplication();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/nearbycourier")).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(route, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        NearbyPostmanActivity activity = Robolectric.buildActivity(NearbyPostmanActivity.class,
                route.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        idle();

        ListView couriers = activity.getSupportFragmentManager().findFragmentByTag(PostmanListFragment.TAG).getView().findViewById(R.id.postmans_lv);
        assertEquals(1, couriers.getAdapter().getCount());
        couriers.performItemClick(null, 0, 0);
        idle();

        Fragment detail = activity.getSupportFragmentManager().findFragmentByTag(PostmanDetailFragment.TAG);
        assertTrue(String.valueOf(detail), detail instanceof PostmanDetailFragment);
        return activity;
    }

    @Test
    public void tappedCourierShowsHisDetailAndReportForm() throws Exception {
        NearbyPostmanActivity activity = openCourierDetail();
        View page = activity.getSupportFragmentManager().findFragmentByTag(PostmanDetailFragment.TAG).getView();
        assertEquals("Zhang San", ((TextView) page.findViewById(R.id.postman_name_tv)).getText().toString());
        assertEquals("YTO Express", ((TextView) page.findViewById(R.id.cp_name_tv)).getText().toString());
        assertEquals("West Lake district", ((TextView) page.findViewById(R.id.delivery_area_tv)).getText().toString());

        page.findViewById(R.id.report_tv).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(PostmanReportFragment.TAG) instanceof PostmanReportFragment);
    }

    @Test
    public void reportLeftBeforeItsDelayEndsLeavesTheDetailShown() throws Exception {
        NearbyPostmanActivity activity = openCourierDetail();
        activity.getSupportFragmentManager().findFragmentByTag(PostmanDetailFragment.TAG).getView()
                .findViewById(R.id.report_tv).performClick();
        idle();
        View form = activity.getSupportFragmentManager().findFragmentByTag(PostmanReportFragment.TAG).getView();

        form.findViewById(R.id.submit_btn).performClick();
        form.findViewById(R.id.title_bar_container_view_left_btn).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(PostmanReportFragment.TAG));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(PostmanDetailFragment.TAG).isVisible());
    }
}
