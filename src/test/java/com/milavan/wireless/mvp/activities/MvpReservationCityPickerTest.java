package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.custom.adapter.SendByOrderCpListAdapter;
import com.milavan.wireless.mtop.business.datamodel.ReservationConfigModel;
import com.milavan.wireless.mvp.activities.fragments.SendReservationCityFragment;
import com.milavan.wireless.utils.SharedPreUtils;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sending by company (guoguo://go/sender_by_order), signed in after the app's start: the companies
 * the start loaded (hot ones first, then the others; a tap asks to call the company's number), a
 * newer list that the gateway answers, and the place button's city picker on the bundled
 * reservation cities, where a served city opens the reservation form for it and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpReservationCityPickerTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    private ActivityController<SendByOrderActivity> page;

    @Before
    public void setUp() {
        StartedApp.start();
        StartedApp.signIn("1001:tester");
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        StartedApp.signOut();
        StartedApp.stop();
        System.clearProperty("mtop.responses.dir");
        // The process keeps its store from test to test: a list the gateway gave stays cached.
        SharedPreUtils.getInstance().removeStorage("cached_app_company_info");
    }

    private SendByOrderActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/sender_by_order")).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(route, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        page = Robolectric.buildActivity(SendByOrderActivity.class,
                route.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup();
        StartedApp.idle();
        return page.get();
    }

    /** The list's rows: group names as they read, companies by code. */
    private static List<String> rows(SendByOrderActivity activity) {
        ListView list = activity.findViewById(R.id.send_by_order_listView);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            SendByOrderCpListAdapter.NodeInfo node = (SendByOrderCpListAdapter.NodeInfo) list.getAdapter().getItem(i);
            rows.add(node.mCpInfo != null ? node.mCpInfo.companyCode : node.mGroupName);
        }
        return rows;
    }

    @Test
    public void companiesAreListedAndATapAsksToCallOne() {
        SendByOrderActivity activity = open();
        String hot = activity.getString(R.string.hot_cp);
        String other = activity.getString(R.string.other_cp);
        assertEquals(Arrays.asList(hot, "SF", "ZTO", other, "YTO", "EMS"), rows(activity));

        ListView list = activity.findViewById(R.id.send_by_order_listView);
        list.performItemClick(null, 1, 1);
        Dialog call = ShadowDialog.getLatestDialog();
        assertNotNull(call);
        assertTrue(call.isShowing());
        assertTrue(((TextView) call.findViewById(R.id.phone_call_confirm_subtitle)).getText().toString().contains("95338"));
    }

    @Test
    public void aNewerListFromTheGatewayIsShown() throws Exception {
        String list = "{\"config_version\":\"2\",\"company\":{\"JD\":{\"companyCode\":\"JD\",\"companyName\":\"京东快递\","
                + "\"serviceTel\":\"950616\"}},\"hot\":[\"JD\"],\"send_by_order\":[\"JD\"]}";
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), "mtop.cnwireless.CNMilavanAppService.getLogisticsCompanyList.json"))) {
            out.write("{\"api\":\"mtop.cnwireless.CNMilavanAppService.getLogisticsCompanyList\",\"v\":\"1.0\","
                    + "\"ret\":[\"SUCCESS::ok\"],\"data\":\"" + list.replace("\"", "\\\"") + "\"}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());

        SendByOrderActivity activity = open();
        assertEquals(Arrays.asList(activity.getString(R.string.hot_cp), "JD"), rows(activity));
    }

    @Test
    public void servedCityOpensItsReservationForm() {
        SendByOrderActivity activity = open();
        activity.findViewById(R.id.send_by_order_activity_titleBarView)
                .findViewById(R.id.title_bar_imageView_right_button_one).performClick();
        StartedApp.idle();
        Fragment picker = activity.getSupportFragmentManager().findFragmentByTag(SendReservationCityFragment.TAG);
        assertTrue(String.valueOf(picker), picker instanceof SendReservationCityFragment);
        ListView cities = picker.getView().findViewById(R.id.cities_lv);
        // The located place heads the list; then the served cities and "other cities".
        assertEquals(4, cities.getAdapter().getCount());
        assertEquals("其他城市", ((ReservationConfigModel.CityInfo) cities.getAdapter().getItem(3)).cityName);

        cities.performItemClick(null, 1, 0);
        StartedApp.idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SendReservationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("330100", ((ReservationConfigModel.CityInfo) started.getSerializableExtra("city")).cityCode);
        assertTrue(activity.isFinishing());
    }
}
