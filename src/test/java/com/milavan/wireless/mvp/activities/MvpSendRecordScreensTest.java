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
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.StartedRouter;
import com.milavan.wireless.custom.adapter.CNBaseAdapter;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.agoo.impl.AgooSenderHandler;
import com.milavan.wireless.mtop.business.datamodel.ReservationConfigModel;
import com.milavan.wireless.mvp.activities.fragments.SendReservationOrderFragment;
import com.milavan.wireless.postman.presentation.view.activity.SendPackageRecordsRushActivity;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.navigation.Nav;
import com.taobao.login4android.Login;

import java.io.File;
import java.io.FileWriter;

import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sending a parcel through a station: the reservation form that the city list opens on
 * http://app.example/send_reservation (through the router as the application's start sets it
 * up), the record detail that a sender push notification opens (read from the gateway for the
 * signed-in user; signed out, the app's own refusal), and the courier order records on
 * http://app.example/sender_rush_record, which sign the user in, list the gateway's orders and
 * open a cancelled order's page.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpSendRecordScreensTest {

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

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void tearDown() {
        StartedApp.signOut();
        StartedApp.stop();
        System.clearProperty("mtop.responses.dir");
    }

    @Test
    public void rushRecordsSignInListTheOrdersAndATapOpensTheOrdersPage() throws Exception {
        StartedApp.start();
        // The account the page's sign-in will give.
        System.setProperty(Login.ACCOUNT_SETTING, "1001:tester");
        String api = "mtop.nborderfront.NbSenderOrderService.queryOrderRecords";
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"unfinishOrders\":["
                    + "{\"orderId\":\"RO-1\",\"orderType\":1,\"outOrderType\":0,\"orderStatus\":0,\"orderStatusDesc\":\"Waiting\","
                    + "\"orderTypeName\":\"Same day\",\"receiver\":{\"name\":\"Li Lei\"}}],\"finishedOrders\":["
                    + "{\"orderId\":\"RO-2\",\"orderType\":1,\"outOrderType\":0,\"orderStatus\":-1,\"hasFinished\":true,"
                    + "\"orderStatusDesc\":\"Cancelled\",\"receiver\":{\"name\":\"Han Mei\"}}]}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());

        // As the failed order's records link opens it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Nav.from(from).toUri("http://app.example/sender_rush_record");
        idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(SendPackageRecordsRushActivity.class.getName(), started.getComponent().getClassName());
        SendPackageRecordsRushActivity records = Robolectric.buildActivity(SendPackageRecordsRushActivity.class, started).setup().get();
        idle();

        assertTrue(RuntimeUtils.isLogin());
        ListView list = records.findViewById(R.id.reservation_record_lv);
        assertTrue(list.getHeight() > 0);
        // The first page was asked for once when the page first drew the list: each order shows
        // once, under its group's header.
        assertEquals(4, ((CNBaseAdapter) list.getAdapter()).getListCount());
        // Laid out on a phone tall enough for both groups of orders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The unfinished orders' header, then the order.
        View row = list.getChildAt(1);
        assertEquals("RO-1", ((TextView) row.findViewById(R.id.cp_order_id)).getText().toString());
        assertEquals("Same day", ((TextView) row.findViewById(R.id.order_type_name_textview)).getText().toString());
        assertEquals("Li Lei", ((TextView) row.findViewById(R.id.receiver_name)).getText().toString());

        // The finished orders' header, then the cancelled order.
        View cancelled = list.getChildAt(3);
        assertEquals("RO-2", ((TextView) cancelled.findViewById(R.id.cp_order_id)).getText().toString());
        list.performItemClick(cancelled, 3, list.getItemIdAtPosition(3));
        idle();
        Intent cancel = shadowOf(records).getNextStartedActivity();
        assertNotNull(cancel);
        // The route of a cancelled order's page, with the order, from the default jump prefixes.
        assertEquals("CancelOrderPage", cancel.getStringExtra("__md__"));
        assertEquals("RO-2", cancel.getStringExtra("orderId"));
    }

    @Test
    public void reservationFormForTheChosenCityAsksBeforeLeaving() {
        StartedImageLoader.start();
        StartedRouter.start();
        Activity cities = Robolectric.buildActivity(Activity.class).setup().get();
        // What the city list hands on when a served city is tapped.
        ReservationConfigModel.CityInfo city = new ReservationConfigModel.CityInfo();
        city.cityCode = "330100";
        city.cityName = "Hangzhou";
        Bundle bundle = new Bundle();
        bundle.putSerializable("city", city);
        Nav.from(cities).withExtras(bundle).toUri("http://app.example/send_reservation");
        idle();
        Intent started = shadowOf(cities).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SendReservationActivity.class.getName(), started.getComponent().getClassName());
        // The router's URL parsing writes the city into the address too; the extra stays the city.
        assertNotNull(started.getData().getQueryParameter("city"));
        assertEquals(city, started.getSerializableExtra("city"));
        SendReservationActivity form = Robolectric.buildActivity(SendReservationActivity.class, started).setup().get();
        idle();

        Fragment order = form.getSupportFragmentManager().findFragmentByTag(SendReservationOrderFragment.TAG);
        assertNotNull(order);
        assertNotNull(withText(order.getView(), "Hangzhou"));

        form.onBackPressed();
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        assertTrue(ask.isShowing());
        assertFalse(form.isFinishing());
        withText(ask.getWindow().getDecorView(), form.getString(R.string.sender_confirm_ok)).performClick();
        idle();
        assertTrue(form.isFinishing());
    }

    @Test
    public void senderPushOpensTheRecordDetailWhichSignedOutCannotBeRead() {
        StartedImageLoader.start();
        Application app = RuntimeEnvironment.getApplication();

        // The sender push (type 4) as the push dispatcher hands it on.
        AgooSenderHandler.getInstance(app).handle(JSONObject.parseObject(
                "{\"type\":4,\"description\":\"The station took your order\",\"sendtype\":\"station\",\"ordercode\":\"SO-1\"}"));
        idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertFalse(posted.isEmpty());
        Notification push = posted.get(posted.size() - 1);
        Intent[] stack = shadowOf(push.contentIntent).getSavedIntents();
        Intent tap = stack[stack.length - 1];
        assertNotNull(app.getPackageManager().resolveActivity(tap, 0));
        assertEquals(SendRecordDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("SO-1", tap.getStringExtra(SendRecordDetailActivity.Record_OrderCode));

        SendRecordDetailActivity detail = Robolectric.buildActivity(SendRecordDetailActivity.class, tap).setup().get();
        idle();

        TextView title = detail.findViewById(R.id.sendrecord_titleBarView).findViewById(R.id.title_bar_textView_title);
        assertEquals(detail.getString(R.string.sendpackage_recorddetail), title.getText().toString());
        // No session: the gateway refuses the order, the page says so and shows no order.
        assertEquals(detail.getString(R.string.send_order_detail_queryfail), ShadowToast.getTextOfLatestToast());
        assertNull(detail.getSupportFragmentManager().findFragmentById(R.id.logistic_detail_activity_content));
        assertFalse(detail.isFinishing());
    }
}
