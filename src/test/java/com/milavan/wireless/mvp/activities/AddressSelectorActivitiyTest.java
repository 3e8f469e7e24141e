package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.cabinet.presentation.view.activity.CabinetOrderActivity;
import com.milavan.wireless.components.hybrid.windvane.activity.GuoGuoNewWebViewActivity;
import com.milavan.wireless.mtop.business.datamodel.ReservationConfigModel;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;
import com.milavan.wireless.mvp.activities.fragments.SendReservationOrderFragment;
import com.milavan.wireless.utils.navigation.Nav;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowActivity;

/**
 * The address screen on guoguo://go/selec_user_address lists the signed-in user's addresses that
 * the gateway answers, and hands the one picked back to whoever opened it: a web page through its
 * address book plug-in, the cabinet order's address row, and the reservation form, which waits for
 * the pick of its sender or receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressSelectorActivitiyTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    private String success;

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        String api = "mtop.cnwireless.CNSenderService.queryUserAddressInfoList";
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"success\":true,\"data\":{\"userAddressDOList\":["
                    + "{\"addressId\":\"71\",\"name\":\"Lin Qiao\",\"mobilePhone\":\"13800000001\",\"provName\":\"Zhejiang\",\"cityName\":\"Hangzhou\",\"areaName\":\"Xihu\",\"address\":\"12 Wensan Road\"},"
                    + "{\"addressId\":\"72\",\"name\":\"Wu Fang\",\"mobilePhone\":\"13800000002\",\"provName\":\"Zhejiang\",\"cityName\":\"Hangzhou\",\"areaName\":\"Binjiang\",\"address\":\"8 Jiangnan Avenue\"}]}}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        StartedApp.start();
        StartedApp.signIn("2001:alice");
    }

    @After
    public void signOut() {
        for (ActivityController<?> page : opened) {
            page.pause().stop().destroy();
        }
        StartedApp.signOut();
        System.clearProperty("mtop.responses.dir");
        StartedApp.stop();
    }

    @Test
    public void pagePicksAnAddressFromTheUsersAddresses() {
        GuoGuoNewWebViewActivity page = StartedApp.openWebPage("https://m.example.com/send/receiver.html");
        // The call as the page's web view makes it.
        WVUCWebView webView = ((BaseUCWebViewFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.base_webview_activity)).mWVUCWebView;
        assertTrue(WVJsBridge.getInstance().call(null, webView, "CNHybridGGAddressBook", "openAddressBook",
                "{\"addressBookType\":\"receiver\"}", new Answer()));
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(500, opened.requestCode);

        AddressSelectorActivitiy screen = pick(opened.intent, 1);
        shadowOf(page).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        JSONObject data = JSON.parseObject(success).getJSONObject("data");
        assertEquals(false, data.getBoolean("isCancel"));
        assertEquals("Wu Fang", data.getJSONObject("addressInfo").getString("name"));
        assertEquals("8 Jiangnan Avenue", data.getJSONObject("addressInfo").getString("address"));
    }

    @Test
    public void cabinetOrderTakesTheReceiverPicked() {
        CabinetOrderActivity order = Robolectric.buildActivity(CabinetOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CabinetOrderActivity.class)).setup().get();
        View receiver = order.findViewById(R.id.cabinet_order_receiver);
        receiver.findViewById(R.id.postman_order_book_address).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(500, opened.requestCode);

        AddressSelectorActivitiy screen = pick(opened.intent, 0);
        shadowOf(order).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("Lin Qiao 13800000001", text(receiver, R.id.postman_order_name));
    }

    @Test
    public void reservationFormTakesTheSenderAndTheReceiverPicked() {
        ReservationConfigModel.CityInfo city = new ReservationConfigModel.CityInfo();
        city.cityCode = "330100";
        city.cityName = "Hangzhou";
        Bundle extras = new Bundle();
        extras.putSerializable("city", city);
        // As the city list opens the form.
        Nav.from(RuntimeEnvironment.getApplication()).withExtras(extras).toUri("http://app.example/send_reservation");
        SendReservationActivity form = open(SendReservationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View page = form.getSupportFragmentManager().findFragmentByTag(SendReservationOrderFragment.TAG).getView();
        assertEquals("Lin Qiao", text(page, R.id.sender_name_et));

        page.findViewById(R.id.sender_address_btn).performClick();
        pick(shadowOf(form).getNextStartedActivity(), 1);
        assertEquals("Wu Fang", text(page, R.id.sender_name_et));
        assertEquals("13800000002", text(page, R.id.sender_phone_et));
        assertEquals("8 Jiangnan Avenue", text(page, R.id.sender_area_detail_et));

        page.findViewById(R.id.receiver_address_btn).performClick();
        pick(shadowOf(form).getNextStartedActivity(), 0);
        assertEquals("Lin Qiao", text(page, R.id.receiver_name_et));
        assertEquals("Zhejiang Hangzhou Xihu", text(page, R.id.receiver_area_tv));
        assertEquals("12 Wensan Road", text(page, R.id.receiver_area_detail_et));
        assertEquals("Wu Fang", text(page, R.id.sender_name_et));
    }

    /** Opens a page on the intent it was started with, closed after the test. */
    private <T extends Activity> T open(Class<T> type, Intent started) {
        ActivityController<T> page = Robolectric.buildActivity(type, started).setup();
        opened.add(page);
        StartedApp.idle();
        return page.get();
    }

    /** Opens the screen on the intent its caller started, checks it lists both addresses, and taps one. */
    private AddressSelectorActivitiy pick(Intent opened, int row) {
        assertEquals(AddressSelectorActivitiy.class.getName(), opened.getComponent().getClassName());
        AddressSelectorActivitiy screen = open(AddressSelectorActivitiy.class, opened);
        ListView list = screen.findViewById(R.id.address_selector_activity_listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Lin Qiao", text(list.getAdapter().getView(0, null, list), R.id.item_receiver_address_info_name));
        assertEquals("Wu Fang", text(list.getAdapter().getView(1, null, list), R.id.item_receiver_address_info_name));

        shadowOf(list).performItemClick(row);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return screen;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private class Answer implements WVCallBackContext.ResultCallback {
        @Override
        public void onSuccess(String result) {
            success = result;
        }

        @Override
        public void onError(String result) {
        }

        @Override
        public void onEvent(String event, String data) {
        }
    }
}
