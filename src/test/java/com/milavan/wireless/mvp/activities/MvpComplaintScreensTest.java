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
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.mvp.activities.fragments.ComplainDetailDisplayFragment;
import com.milavan.wireless.utils.navigation.Nav;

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
 * The complaint detail page on guoguo://go/complain_detail, opened as a sent order's detail page
 * opens it for an order already complained about: its header names the parcel; the same page
 * opened from the complaint button of a booked order's detail (http://milavan.com/complain_detail
 * from an order with a parcel, http://courier.example/complain_detail from one without); and the
 * complaint form that the same page opens for an order not yet complained about, which sends the
 * chosen reason to the gateway for the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpComplaintScreensTest {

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

    /**
     * A signed-in user opens a booked order from the send records, whose complaint is being
     * handled, and taps its complaint button: the complaint detail opens for the order's parcel.
     */
    private ComplainDetailActivity complaintOfBookedOrder(boolean showDetail, String route) throws Exception {
        StartedApp.start();
        StartedApp.signIn("1001:tester");
        String api = "mtop.cnwireless.CNSenderService.querySenderOrder";
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"success\":true,\"data\":{"
                    + "\"orderInfoItem\":{\"baseInfo\":{\"senderType\":\"station\",\"senderOrderCode\":\"SO-5\",\"mailNo\":\"MN5005\","
                    + "\"cpCode\":\"SF\",\"cpName\":\"SF Express\",\"canComplain\":true,\"showDetail\":" + showDetail + "},"
                    + "\"receiver\":{\"name\":\"Han Mei\",\"address\":\"1 Lake Road\"}},"
                    + "\"transitList\":[{\"time\":\"2026-12-15 10:00:00\",\"standerdDesc\":\"Picked up by the courier\"}],"
                    + "\"complainInfo\":{\"complainStatus\":\"processing\"}}}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());

        // What the send records hand on for a booked order.
        Activity records = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_form_reservation_record", true);
        bundle.putString("record_type", "station");
        bundle.putString("record_code", "SO-5");
        Nav.from(records).withExtras(bundle).toUri("http://app.example/sender_recorddetail");
        idle();
        Intent opened = shadowOf(records).getNextStartedActivity();
        assertEquals(SendRecordDetailActivity.class.getName(), opened.getComponent().getClassName());
        SendRecordDetailActivity order = Robolectric.buildActivity(SendRecordDetailActivity.class, opened).setup().get();
        idle();

        Button complaint = order.findViewById(R.id.complaint_btn);
        assertEquals(order.getString(R.string.complaint_doing), complaint.getText().toString());
        complaint.performClick();
        idle();
        Intent detail = shadowOf(order).getNextStartedActivityForResult().intent;
        assertTrue(detail.getDataString(), detail.getDataString().startsWith(route));
        assertEquals(ComplainDetailActivity.class.getName(), detail.getComponent().getClassName());
        ComplainDetailActivity page = Robolectric.buildActivity(ComplainDetailActivity.class, detail).setup().get();
        idle();
        return page;
    }

    private static String mailNumberShown(ComplainDetailActivity detail) {
        Fragment page = detail.getSupportFragmentManager().findFragmentById(R.id.complain_detail_activity_content);
        assertTrue(page instanceof ComplainDetailDisplayFragment);
        ListView list = page.getView().findViewById(R.id.complain_detail_listview);
        // The page's header is one of the list's header rows.
        TextView mailNoView = null;
        for (int i = 0; i < list.getHeaderViewsCount() && mailNoView == null; i++) {
            View header = list.getAdapter().getView(i, null, list);
            mailNoView = header.findViewById(R.id.mail_number);
        }
        assertNotNull(mailNoView);
        return mailNoView.getText().toString();
    }

    @Test
    public void bookedOrderWithItsParcelOpensTheComplaintDetail() throws Exception {
        ComplainDetailActivity detail = complaintOfBookedOrder(true, "http://milavan.com/complain_detail");
        assertEquals(detail.getString(R.string.ld_label_waybill_number) + "MN5005", mailNumberShown(detail));
    }

    @Test
    public void bookedOrderAwaitingItsCourierOpensTheComplaintDetail() throws Exception {
        ComplainDetailActivity detail = complaintOfBookedOrder(false, "http://courier.example/complain_detail");
        assertEquals(detail.getString(R.string.ld_label_waybill_number) + "MN5005", mailNumberShown(detail));
    }

    @Test
    public void complaintFormSendsTheChosenReason() throws Exception {
        StartedApp.start();
        StartedApp.signIn("1001:tester");
        String api = "mtop.cnwireless.CNComplainService.createComplainOrder";
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"workOrderId\":9}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());

        // What a sent order's detail page hands on for an order with no complaint yet.
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("send_type", "1");
        bundle.putString("send_code", "SO-78");
        Nav.from(order).forResult(10001).withExtras(bundle).toUri("http://milavan.com/complaints");
        Intent opened = shadowOf(order).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(ComplaintsActivity.class.getName(), opened.getComponent().getClassName());
        ComplaintsActivity form = Robolectric.buildActivity(ComplaintsActivity.class, opened).setup().get();
        idle();

        View submit = form.findViewById(R.id.submit_complaint);
        assertFalse(submit.isEnabled());
        GridView reasons = form.findViewById(R.id.complaint_gv);
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        idle();
        assertTrue(submit.isEnabled());
        submit.performClick();
        idle();

        assertEquals(form.getString(R.string.complaint_success), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void complainDetailRouteShowsTheParcel() {
        StartedImageLoader.start();
        Application app = RuntimeEnvironment.getApplication();
        Bundle complaint = new Bundle();
        complaint.putString("mail_number", "MN1001");
        complaint.putString("order_code", "SO-77");
        complaint.putString("company_code", "SF");
        complaint.putString("company_name", "SF Express");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/complain_detail"))
                .setPackage(app.getPackageName()).putExtras(complaint);
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(ComplainDetailActivity.class.getName(), info.activityInfo.name);
        ComplainDetailActivity detail = Robolectric.buildActivity(ComplainDetailActivity.class,
                intent.setClassName(app.getPackageName(), info.activityInfo.name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(detail.getString(R.string.ld_label_waybill_number) + "MN1001", mailNumberShown(detail));
        assertFalse(detail.isFinishing());
    }
}
