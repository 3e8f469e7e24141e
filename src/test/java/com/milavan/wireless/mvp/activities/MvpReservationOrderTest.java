package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.init.Initscheduler.initjob.AreaCacheInitJob;
import com.milavan.wireless.mtop.business.datamodel.CNSendableOrder;
import com.milavan.wireless.mtop.business.datamodel.ReservationConfigModel;
import com.milavan.wireless.mvp.activities.fragments.CPDeclarationFragment;
import com.milavan.wireless.mvp.activities.fragments.SendReservationOrderFragment;
import com.milavan.wireless.mvp.activities.fragments.SendReservationResultFragment;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.acache.ACache;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Placing a reservation: the form that a sendable order opens on http://app.example/send_reservation
 * (sender kept from the user's last order in the city, receiver from the order, areas from the
 * area table that the start's area job loads) asks the gateway which companies serve the route,
 * lists them with their service declarations, and places the order with the chosen one, whose
 * promise the result page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpReservationOrderTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void tearDown() {
        StartedApp.signOut();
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

    private void answer(String api, String data) throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
        }
    }

    @Test
    public void reservationGoesToTheChosenCompanyAndShowsItsPromise() throws Exception {
        answer("mtop.cnwireless.CNSenderService.queryKuaidiPartnersByApp", "{\"success\":true,\"data\":{\"KuaidiPartnerInfos\":["
                + "{\"companyCode\":\"YTO\",\"name\":\"YTO Express\",\"cpPromise\":\"Picked up within 2 hours\",\"cpServiceDeclaration\":\"Parcels up to 30 kg\"}]}}");
        answer("mtop.cnwireless.CNSenderService.createSelfDoorSenderOrderByApp", "{\"success\":true,\"data\":{}}");
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        Application app = StartedApp.start();
        StartedApp.signIn("1001:tester");

        // The area table an earlier run fetched, as the start's area job loads it.
        ACache.get(app).put("localAreaData", "{\"version\":1,\"addressArea\":{"
                + "\"1\":[{\"areaId\":\"330000\",\"areaName\":\"Zhejiang\",\"fatherAreaId\":\"1\"}],"
                + "\"330000\":[{\"areaId\":\"330100\",\"areaName\":\"Hangzhou\",\"fatherAreaId\":\"330000\"}],"
                + "\"330100\":[{\"areaId\":\"330106\",\"areaName\":\"Xihu\",\"fatherAreaId\":\"330100\"}]}}");
        new AreaCacheInitJob().execute("areaCache");
        // The sender that the user's last order in this city left.
        String user = RuntimeUtils.getInstance().getUserId();
        SharedPreUtils prefs = SharedPreUtils.getInstance(app);
        prefs.saveStorage("key_sender_name" + user, "Zhang San");
        prefs.saveStorage("key_sender_phone" + user, "13800000001");
        prefs.saveStorage("key_sender_areaid_" + user + "_330100", "330106");
        prefs.saveStorage("key_sender_areastring_" + user + "_330100", "Zhejiang Hangzhou Xihu");
        prefs.saveStorage("key_sender_address_" + user + "_330100", "8 West Street");

        ReservationConfigModel.CityInfo city = new ReservationConfigModel.CityInfo();
        city.cityCode = "330100";
        city.cityName = "Hangzhou";
        CNSendableOrder order = new CNSendableOrder();
        order.receiverName = "Li Si";
        order.receiverContactPhone = "13900000003";
        order.receiverProvinceName = "Zhejiang";
        order.receiverCityName = "Hangzhou";
        order.receiverAreaName = "Xihu";
        order.receiverAddress = "1 Lake Road";
        Bundle extras = new Bundle();
        extras.putSerializable("city", city);
        extras.putSerializable("sendableOrder", order);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Nav.from(from).withExtras(extras).toUri("http://app.example/send_reservation");
        idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        SendReservationActivity form = Robolectric.buildActivity(SendReservationActivity.class, started).setup().get();
        idle();

        Fragment orderPage = form.getSupportFragmentManager().findFragmentByTag(SendReservationOrderFragment.TAG);
        orderPage.getView().findViewById(R.id.submit_order_btn).performClick();
        idle();
        Fragment companies = form.getSupportFragmentManager().findFragmentByTag("SendReservationCPFragment");
        View page = orderPage.getView();
        assertNotNull(ShadowToast.getTextOfLatestToast() + " | " + form.getSupportFragmentManager().getFragments()
                + " | " + ((TextView) page.findViewById(R.id.sender_area_tv)).getTag()
                + " | " + ((TextView) page.findViewById(R.id.receiver_area_tv)).getTag()
                + " | " + ((TextView) page.findViewById(R.id.sender_phone_et)).getText()
                + " | " + ((TextView) page.findViewById(R.id.receiver_phone_et)).getText()
                + " | " + ((TextView) page.findViewById(R.id.submit_order_btn)).getText(), companies);
        ListView list = companies.getView().findViewById(R.id.cp_select_lv);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("YTO Express", ((TextView) row.findViewById(R.id.cp_name_tv)).getText().toString());
        // The row's "more" opens the company's service declaration.
        row.findViewById(R.id.more_explain_tv).performClick();
        idle();
        Fragment declaration = form.getSupportFragmentManager().findFragmentByTag(CPDeclarationFragment.TAG);
        assertEquals("  Parcels up to 30 kg",
                ((TextView) declaration.getView().findViewById(R.id.cp_declaration_tv)).getText().toString());
        form.getSupportFragmentManager().popBackStackImmediate();

        companies.getView().findViewById(R.id.place_order_btn).performClick();
        idle();
        Fragment result = form.getSupportFragmentManager().findFragmentByTag(SendReservationResultFragment.TAG);
        assertNotNull(result);
        assertEquals("Picked up within 2 hours",
                ((TextView) result.getView().findViewById(R.id.cp_promise_tv)).getText().toString());
    }
}
