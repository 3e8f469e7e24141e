package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.mvp.activities.fragments.SendRecordDetailCancelFragment;
import com.milavan.wireless.mvp.activities.fragments.SendRecordDetailTransitFragment;
import com.milavan.wireless.mvp.activities.fragments.SendReservationCancelFragment;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A reservation row of the send records opens http://app.example/sender_recorddetail with its
 * record type and code: signed in, the gateway's order shows in the transit view (order code,
 * company, receiver and address), or, while it has no detail yet, as the reservation order. A send
 * record that can still be cancelled opens the cancel view, whose cancel goes to the gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpSendRecordDetailRouteTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void tearDown() {
        StartedApp.signOut();
        StartedApp.stop();
        System.clearProperty("mtop.responses.dir");
    }

    private static void idle() {
        for (int i = 0; i < 10; i++) {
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
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Signed in, the gateway answers the order; a reservation row or a send record row opens it. */
    private SendRecordDetailActivity openRecord(boolean reservation, String baseInfo, String order) throws Exception {
        StartedApp.start();
        String api = "mtop.cnwireless.CNSenderService.querySenderOrder";
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"success\":true,\"data\":{"
                    + order + "\"orderInfoItem\":{\"baseInfo\":{\"senderType\":\"station\",\"senderOrderCode\":\"SO-77\",\"orderStatus\":\"30\","
                    + "\"cpCode\":\"YTO\",\"cpName\":\"YTO Express\",\"mailNo\":\"YT1234567\",\"gmtCreate\":\"2026-12-15 10:00:00\","
                    + baseInfo + "},\"receiver\":{\"name\":\"Li Si\",\"mockPhone\":\"139****0003\",\"provName\":\"Zhejiang\","
                    + "\"cityName\":\"Hangzhou\",\"areaName\":\"Xihu\",\"address\":\"1 Lake Road\"}},\"transitList\":[]}}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        StartedApp.signIn("1001:tester");

        Activity records = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle row = new Bundle();
        row.putBoolean("is_form_reservation_record", reservation);
        row.putString("record_type", "station");
        row.putString("record_code", "SO-77");
        Nav.from(records).withExtras(row).toUri("http://app.example/sender_recorddetail");
        idle();
        Intent started = shadowOf(records).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SendRecordDetailActivity.class.getName(), started.getComponent().getClassName());
        SendRecordDetailActivity detail = Robolectric.buildActivity(SendRecordDetailActivity.class, started).setup().get();
        idle();
        return detail;
    }

    @Test
    public void reservationRecordShowsTheOrderFromTheGateway() throws Exception {
        SendRecordDetailActivity detail = openRecord(true, "\"showDetail\":true", "");

        Fragment page = detail.getSupportFragmentManager().findFragmentById(R.id.logistic_detail_activity_content);
        assertTrue(String.valueOf(page), page instanceof SendRecordDetailTransitFragment);
        View view = page.getView();
        assertEquals("SO-77", ((TextView) view.findViewById(R.id.senddetail_order_code)).getText().toString());
        assertEquals("YTO Express", ((TextView) view.findViewById(R.id.fragment_company_header_name)).getText().toString());
        assertEquals("Li Si", ((TextView) view.findViewById(R.id.recorddetail_receiver_name_txtview)).getText().toString());
        assertEquals("ZhejiangHangzhouXihu1 Lake Road",
                ((TextView) view.findViewById(R.id.recorddetail_receiver_addrarea_txtview)).getText().toString());
    }

    @Test
    public void reservationWithoutDetailShowsTheOrderToCancel() throws Exception {
        SendRecordDetailActivity detail = openRecord(true, "\"showDetail\":false", "");

        Fragment page = detail.getSupportFragmentManager().findFragmentById(R.id.logistic_detail_activity_content);
        assertTrue(String.valueOf(page), page instanceof SendReservationCancelFragment);
        View view = page.getView();
        assertEquals("YTO Express", ((TextView) view.findViewById(R.id.cp_name_tv)).getText().toString());
        assertEquals("SO-77", ((TextView) view.findViewById(R.id.order_code_tv)).getText().toString());
        assertEquals("Li Si", ((TextView) view.findViewById(R.id.recorddetail_receiver_name_txtview)).getText().toString());
    }

    @Test
    public void cancellableSendRecordIsCancelledAtTheStation() throws Exception {
        SendRecordDetailActivity detail = openRecord(false, "\"sendCode\":\"8866\"",
                "\"canCancel\":true,\"stationInfo\":{\"stationName\":\"North Gate Station\"},");

        Fragment page = detail.getSupportFragmentManager().findFragmentById(R.id.logistic_detail_activity_content);
        assertTrue(String.valueOf(page), page instanceof SendRecordDetailCancelFragment);
        View view = page.getView();
        assertEquals("North Gate Station", ((TextView) view.findViewById(R.id.recorddetail_stationname_txtview)).getText().toString());
        assertEquals("8866", ((TextView) view.findViewById(R.id.recorddetail_sendcode_txtview)).getText().toString());
        TextView cancel = view.findViewById(R.id.recorddetail_cancel);
        assertEquals(detail.getString(R.string.sender_detail_op_cancelorder), cancel.getText().toString());

        // Confirmed, the cancel goes to the gateway, whose answer the page tells.
        String api = "mtop.cnwireless.CNSenderService.cancelSenderOrder";
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"success\":true,\"data\":true}}");
        }
        cancel.performClick();
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        withText(ask.getWindow().getDecorView(), detail.getString(R.string.confirm_ok)).performClick();
        idle();
        assertEquals(detail.getString(R.string.sender_detail_cancelok), ShadowToast.getTextOfLatestToast());
    }
}
