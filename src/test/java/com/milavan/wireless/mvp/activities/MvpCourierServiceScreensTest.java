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
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.mvp.activities.fragments.CourierRobWorkFragment;
import com.milavan.wireless.mvp.activities.fragments.CourierWaitWorkFragment;
import com.milavan.wireless.mvp.activities.fragments.CourierWorkingFragment;
import com.milavan.wireless.mvp.activities.fragments.HurryupDetailDisplayFragment;
import com.milavan.wireless.mvp.activities.fragments.PostmanListFragment;
import com.milavan.wireless.mvp.activities.fragments.QueryDeliveryTimeFragment;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.pojo.LatLng;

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

/**
 * Courier services of the mvp part opened by their routes: the couriers near the user
 * (guoguo://go/nearbycourier, found from the phone's place; signed out the query is refused), the
 * delivery-time query
 * (guoguo://go/linetimequery) and a hurry-up request's progress (the hurryup_detail route).
 */
@RunWith(RobolectricTestRunner.class)
public class MvpCourierServiceScreensTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void tearDown() {
        StartedApp.signOut();
        StartedApp.stop();
        System.clearProperty("mtop.responses.dir");
        AMapLocationClient.setDeviceLocation(null);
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
    public void nearbyCourierRouteLocatesThePhoneAndAsksSignedOutUsersToRetry() {
        StartedImageLoader.start();
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(30.2741);
        here.setLongitude(120.1551);
        AMapLocationClient.setDeviceLocation(here);

        NearbyPostmanActivity activity = open(NearbyPostmanActivity.class, route("guoguo://go/nearbycourier", null));
        idle();

        Fragment list = activity.getSupportFragmentManager().findFragmentByTag(PostmanListFragment.TAG);
        assertNotNull(list);
        // The phone's place is kept for the next visit.
        LatLng kept = SharedPreUtils.getInstance().loadLocation();
        assertEquals(30.2741, kept.getLatitude(), 1e-6);
        assertEquals(120.1551, kept.getLongitude(), 1e-6);
        // Signed out, the gateway refuses the couriers query: no list, and the page offers a retry.
        View page = list.getView();
        assertEquals(activity.getString(R.string.nearby_postman_query_fail_prompt),
                ((TextView) page.findViewById(R.id.status_tv)).getText().toString());
        ListView couriers = page.findViewById(R.id.postmans_lv);
        assertEquals(0, couriers.getAdapter().getCount());
        assertTrue(page.findViewById(R.id.status_iv).hasOnClickListeners());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deliveryTimeRouteWaitsForBothCities() {
        QueryDeliveryTimeActivity activity = open(QueryDeliveryTimeActivity.class, route("guoguo://go/linetimequery", null));
        idle();

        Fragment query = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(String.valueOf(query), query instanceof QueryDeliveryTimeFragment);
        View page = query.getView();
        assertFalse(page.findViewById(R.id.query_delivery_time_btn).isEnabled());

        page.findViewById(R.id.select_sender_address).performClick();
        idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.delivery_time_city_picker).getVisibility());
        assertFalse(page.findViewById(R.id.query_delivery_time_btn).isEnabled());
    }

    @Test
    public void hurryupRouteShowsTheRequestAndItsProgress() throws Exception {
        StartedApp.start();
        StartedApp.signIn("1001:tester");
        answer("mtop.cnwireless.CNExceptionOrderService.queryExceptionOrder",
                "{\"workOrderId\":77,\"status\":\"2\",\"statusDesc\":\"Courier contacted\","
                        + "\"actionList\":[{\"actorNick\":\"SF\",\"memo\":\"Called the receiver\"}]}");
        Bundle request = new Bundle();
        request.putString("mail_number", "SF1001");
        request.putLong("service_number", 77L);
        request.putString("company_code", "SF");
        request.putString("company_name", "SF Express");
        request.putString("current_status", "Waiting");
        HurryupDetailActivity activity = open(HurryupDetailActivity.class,
                route("http://parcelhub.example/hurryup_detail", request));
        idle();

        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.hurryup_detail_activity_content);
        assertTrue(String.valueOf(detail), detail instanceof HurryupDetailDisplayFragment);
        ListView list = detail.getView().findViewById(R.id.hurryup_detail_listview);
        View head = null;
        for (int i = 0; head == null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            head = row.findViewById(R.id.hd_waybill_number) != null ? row : null;
        }
        assertNotNull(head);
        assertEquals(activity.getString(R.string.ld_label_waybill_number) + "SF1001",
                ((TextView) head.findViewById(R.id.hd_waybill_number)).getText().toString());
        assertEquals(activity.getString(R.string.hurryup_service_number) + "77",
                ((TextView) head.findViewById(R.id.hd_hurryup_number)).getText().toString());
        // The gateway's answer replaces the status the caller knew and lists the steps taken.
        assertEquals(activity.getString(R.string.current_status) + "Courier contacted",
                ((TextView) head.findViewById(R.id.hd_current_status)).getText().toString());
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
    @Test
    public void crowdSourcePushOpensTheCouriersTasksOnTheTabItNames() {
        StartedImageLoader.start();
        // The intent the crowd-source push builds for a cancelled or confirmed task.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), CourierRobWorkActivity.class);
        push.putExtra("is_courieractivity_showtype", 1);
        push.putExtra("is_agoo_info", true);
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(push, 0));
        CourierRobWorkActivity activity = Robolectric.buildActivity(CourierRobWorkActivity.class, push).setup().get();
        idle();

        Fragment tasks = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(String.valueOf(tasks), tasks instanceof CourierRobWorkFragment);
        Fragment waiting = null;
        Fragment working = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourierWaitWorkFragment) {
                waiting = f;
            } else if (f instanceof CourierWorkingFragment) {
                working = f;
            }
        }
        assertNotNull(waiting);
        assertNotNull(working);
        assertFalse(working.isHidden());
        assertTrue(waiting.isHidden());

        activity.findViewById(R.id.self_courier_title_wait).performClick();
        idle();
        assertFalse(waiting.isHidden());
        assertTrue(working.isHidden());
    }
}
