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
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.mvp.activities.fragments.MySendableItemsFragment;
import com.milavan.wireless.mvp.activities.fragments.UnregisterCourierFragment;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Screens of the mvp part that the app opens by the addresses its callers give: the crowd-source
 * tasks (the personal centre's "rob_work"), the courier's working notes, a complaint's appeal form
 * (the complaint detail's "launch_appeal"), the edition switch ("switch_version"), the unpaid
 * send orders (the station pages' "send_no_payment"), the sendable purchases (the send page's
 * "my_sendable") and the send-by-company list they and the reservation city picker open
 * ("sender_by_order").
 */
@RunWith(RobolectricTestRunner.class)
public class MvpAddressedScreensTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    private boolean signedIn;

    @After
    public void tearDown() {
        if (signedIn) {
            StartedApp.signOut();
            StartedApp.stop();
        }
        System.clearProperty("mtop.responses.dir");
    }

    /** The intent Router builds for an address, resolved by the manifest as Router resolves it. */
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

    private void signIn() {
        signedIn = true;
        StartedApp.start();
        StartedApp.signIn("1001:tester");
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void robWorkTellsARefusedApplicantHeMayApplyAgain() throws Exception {
        signIn();
        answer("mtop.cnwireless.CNStationCrowdSourceService.queryProxyUserApplyStatus",
                "{\"applySwitch\":true,\"status\":0,\"pageURL\":\"https://courier.example/apply\"}");
        CourierRobWorkActivity activity = open(CourierRobWorkActivity.class, route("http://app.example/rob_work", null));
        idle();

        Fragment page = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(String.valueOf(page), page instanceof UnregisterCourierFragment);
        assertEquals(activity.getString(R.string.unregister_courier_state_rejected),
                ((TextView) page.getView().findViewById(R.id.unregister_courier_state)).getText().toString());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.unregister_courier_apply).getVisibility());
    }

    @Test
    public void workingInfoShowsTheCourierNotes() {
        CourierWorkingInfoActivity activity = open(CourierWorkingInfoActivity.class,
                route("http://logistics.example/working_info", null));
        assertTrue(shows(activity.findViewById(R.id.self_courier_work_activity_titleBarView), "说明"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void appealIsSentForTheComplaintAndTheFormCloses() throws Exception {
        signIn();
        answer("mtop.cnwireless.CNComplainService.appealComplainOrder", "{\"result\":true}");
        Bundle complaint = new Bundle();
        complaint.putString("service_number", "20261215");
        LaunchAppealActivity activity = open(LaunchAppealActivity.class,
                route("http://courier.example/launch_appeal", complaint));
        idle();

        ((EditText) activity.findViewById(R.id.appeal_content)).setText("The parcel was signed for by someone else");
        activity.findViewById(R.id.submit_appeal).performClick();
        idle();

        assertTrue(ShadowToast.showedToast(activity.getString(R.string.appeal_success)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unpaidOrdersSignedOutShowTheEmptyList() {
        StartedImageLoader.start();
        SendNoPaymentActivity activity = open(SendNoPaymentActivity.class,
                route("http://milavan.com/send_no_payment", null));
        idle();

        assertTrue(shows(activity.findViewById(R.id.send_no_payment_activity_titleBarView),
                activity.getString(R.string.send_no_payment)));
        assertTrue(shows(activity.findViewById(R.id.send_no_payment_empty),
                activity.getString(R.string.send_no_payment_empty_list)));
    }

    @Test
    public void sendByCompanyShowsThePlaceChosenInTheCityPicker() {
        StartedImageLoader.start();
        Bundle city = new Bundle();
        city.putString("from_extra_location", "杭州");
        ActivityController<SendByOrderActivity> page = Robolectric.buildActivity(SendByOrderActivity.class,
                route("http://app.example/sender_by_order", city)).setup();
        SendByOrderActivity activity = page.get();
        idle();

        View titleBar = activity.findViewById(R.id.send_by_order_activity_titleBarView);
        assertTrue(shows(titleBar, activity.getString(R.string.send_by_order)));
        assertTrue(shows(titleBar, "杭州"));
        // Closed, so that its presenter takes no company list asked for by a later page.
        page.pause().stop().destroy();
    }

    @Test
    public void editionSwitchListsTheEditionsOnOffer() throws Exception {
        signIn();
        answer("mtop.milavan.guoguo.user.edition.list", "{\"result\":["
                + "{\"edition\":\"standard\",\"title\":\"Standard\",\"subtitle\":\"All features\",\"selected\":true},"
                + "{\"edition\":\"elder\",\"title\":\"Large print\",\"subtitle\":\"Bigger words\",\"selected\":false}]}");
        VersionSettingActivity activity = open(VersionSettingActivity.class, route("guoguo://go/switch_version", null));
        idle();

        RecyclerView editions = activity.findViewById(R.id.rv_version_list);
        assertEquals(2, editions.getAdapter().getItemCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sendablePurchaseIsSentThroughACompany() throws Exception {
        signIn();
        answer("mtop.cnwireless.CNLogisticDetailService.queryLogisticsOrderByCanSender", "{\"result\":["
                + "{\"tradeId\":\"T-1001\",\"auctionTitle\":\"Desk lamp\",\"receiverName\":\"Li\"},"
                + "{\"tradeId\":\"T-1002\",\"auctionTitle\":\"Kettle\",\"receiverName\":\"Li\"}]}");
        MySendableItemsActivity activity = open(MySendableItemsActivity.class, route("http://app.example/my_sendable", null));
        idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.activity_content) instanceof MySendableItemsFragment);
        ListView purchases = activity.findViewById(R.id.my_sendable_item_listView);
        assertEquals(2, purchases.getAdapter().getCount());

        activity.findViewById(R.id.my_sendable_button_sendby_order).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SendByOrderActivity.class.getName(), started.getComponent().getClassName());
        // The router appends the extras it hands on to the address's query.
        assertEquals("http://app.example/sender_by_order", started.getData().buildUpon().clearQuery().build().toString());
        assertNotNull(started.getSerializableExtra("sendableOrder"));
    }

    @Test
    public void sendablePurchaseIsSentThroughAStation() throws Exception {
        signIn();
        answer("mtop.cnwireless.CNLogisticDetailService.queryLogisticsOrderByCanSender", "{\"result\":["
                + "{\"tradeId\":\"T-1001\",\"auctionTitle\":\"Desk lamp\",\"receiverName\":\"Li\"}]}");
        MySendableItemsActivity activity = open(MySendableItemsActivity.class, route("http://app.example/my_sendable", null));
        idle();

        activity.findViewById(R.id.my_sendable_button_sendby_station).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SendPackageActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getSerializableExtra("sendableOrder"));
    }
}
