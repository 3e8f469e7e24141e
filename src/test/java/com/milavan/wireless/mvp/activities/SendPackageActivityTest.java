package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.custom.adapter.CNBaseAdapter;
import com.milavan.wireless.mvp.activities.fragments.SendPackageSuccessFragment;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.DateUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mtopsdk.framework.domain.MtopContext;
import mtopsdk.framework.filter.IAfterFilter;
import mtopsdk.framework.manager.FilterManager;
import mtopsdk.mtop.intf.Mtop;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The send screen as a signed-in user reaches it: the station finder on guoguo://go/find_station,
 * the area chosen, a station that takes parcels (service 110) tapped, and its page's send button.
 * The send screen opens with that station chosen; its next button opens the receiver form, which
 * takes a receiver typed in or picked from the address book, refuses a receiver phone that is no
 * phone number, and sends a filled form to the gateway's order call, showing its answer; the
 * records tab lists each of the user's send records once, asked from three months back.
 */
@RunWith(RobolectricTestRunner.class)
public class SendPackageActivityTest {

    private static final String STATIONS = "mtop.cnwireless.CNSenderService.queryStationList";

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    private void answer(String api, String data) throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
        }
    }

    @Before
    public void signIn() throws Exception {
        answer(STATIONS, "{\"success\":true,\"data\":{\"stationList\":[{\"stationId\":7,\"stationName\":\"West Lake Station\","
                + "\"deliveryAddress\":\"1 Lake Road\",\"stationServiceInfos\":[{\"serviceCode\":\"110\"}]}]}}");
        answer("mtop.cnwireless.CNSenderService.queryUserAddressInfoList", "{\"success\":true,\"data\":{\"userAddressDOList\":["
                + "{\"addressId\":\"71\",\"name\":\"Wu Fang\",\"mobilePhone\":\"13800000002\",\"areaId\":\"330106\",\"provName\":\"Zhejiang\","
                + "\"cityName\":\"Hangzhou\",\"areaName\":\"Xihu\",\"address\":\"8 Jiangnan Avenue\"}]}}");
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        StartedApp.start();
        StartedApp.signIn("3001:bob");
    }

    @After
    public void signOut() {
        for (ActivityController<?> page : opened) {
            page.pause().stop().destroy();
        }
        StartedApp.signOut();
        System.clearProperty("mtop.responses.dir");
        // The app's store outlives the test's application: later tests start with no last station
        // or receiver.
        SharedPreUtils.getInstance().saveStorage("cached_store_stations", "");
        SharedPreUtils.getInstance().setLocalAddressInfo("");
        StartedApp.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent started) {
        assertEquals(type.getName(), started.getComponent().getClassName());
        ActivityController<T> page = Robolectric.buildActivity(type, started).setup();
        opened.add(page);
        layOut(page.get());
        return page.get();
    }

    /** Lays the screen out and runs what that and the next second post, as the first frames do. */
    private static void layOut(Activity page) {
        View decor = page.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A finger drags the wheel by the given number of rows (up is positive) and lets go. */
    private static void drag(View wheel, int rows) {
        float dy = -rows * wheel.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 200 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
    }

    /** Picks Zhejiang, Hangzhou, Xihu on an area picker that is showing. */
    private static void pickArea(View picker) {
        drag(picker.findViewById(R.id.province), 1);
        drag(picker.findViewById(R.id.city), 0);
        drag(picker.findViewById(R.id.couny), 1);
        picker.findViewById(R.id.city_picker_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The finder, the area, the station's row, its page's send button: the send screen opened. */
    private SendPackageActivity openSendScreen() throws Exception {
        MilavanApplication app = MilavanApplication.getInstance();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/find_station")).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(route, PackageManager.MATCH_DEFAULT_ONLY);
        FindStationActivity finder = open(FindStationActivity.class, route.setClassName(app.getPackageName(), info.activityInfo.name));
        finder.findViewById(R.id.s_city).performClick();
        pickArea(finder.findViewById(R.id.find_station_city_picker));
        EditText search = finder.findViewById(R.id.find_station_search_edit);
        search.setText("West");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        layOut(finder);
        layOut(finder);
        ListView stations = finder.findViewById(R.id.listView_find_station_result);
        shadowOf(stations).performItemClick(0);

        StationDetailActivity detail = open(StationDetailActivity.class, shadowOf(finder).getNextStartedActivity());
        View send = detail.findViewById(R.id.station_detail_send);
        assertTrue(send.isEnabled());
        // The send page finds no nearby stations: only the station page's choice can be chosen.
        assertTrue(new File(answers.getRoot(), STATIONS + ".json").delete());
        send.performClick();
        assertTrue(detail.isFinishing());
        return open(SendPackageActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The send screen's next button on its station step: the receiver form. */
    private static View openReceiverForm(SendPackageActivity screen) {
        screen.findViewById(R.id.sender_service_select_station_next_step).performClick();
        layOut(screen);
        View form = screen.findViewById(R.id.sender_service_receiver_root_view);
        return (View) form.getParent();
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** The sender and a receiver typed in, the receiver's area from the form's area picker. */
    private static void fillForm(View form, String receiverPhone) {
        type(form, R.id.sender_service_sender_name, "Bob");
        type(form, R.id.sender_service_sender_phone, "13900000001");
        type(form, R.id.sender_service_receiver_name, "Lin Qiao");
        type(form, R.id.sender_service_receiver_phone, receiverPhone);
        form.findViewById(R.id.sender_service_receiver_area).performClick();
        // The picker as it shows over the form, on the screen's lower part.
        View picker = form.findViewById(R.id.sender_service_receiver_citypicker);
        picker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        picker.layout(0, 1120, 1080, 1920);
        pickArea(picker);
        type(form, R.id.sender_service_receiver_area_detail, "12 Wensan Road");
        type(form, R.id.sender_service_receiver_goods_type, "Books");
    }

    @Test
    public void stationPageSendButtonOpensTheSendScreenWithThatStation() throws Exception {
        SendPackageActivity screen = openSendScreen();
        View manual = screen.findViewById(R.id.stationitem_from_manual);
        assertEquals("West Lake Station", text(manual, R.id.sendstation_name_text_view));
        assertTrue(((CheckBox) manual.findViewById(R.id.item_station_radiobutton)).isChecked());

        View form = openReceiverForm(screen);
        assertTrue(form.isShown());
        assertEquals("West Lake Station", screen.getPresenter().getStationDTO().stationName);
    }

    @Test
    public void receiverFormTakesAReceiverTypedOrPickedAndRefusesABadPhone() throws Exception {
        SendPackageActivity screen = openSendScreen();
        View form = openReceiverForm(screen);
        fillForm(form, "1380000000x");
        assertEquals("浙江省 杭州市 西湖区", text(form, R.id.sender_service_receiver_area));
        View next = form.findViewById(R.id.sender_service_receiver_next_step);
        assertTrue(next.isEnabled());
        next.performClick();
        StartedApp.idle();
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.please_input_correct_phone_number)));
        assertNull(screen.getPresenter().getReceiverInfo());
        assertTrue(form.isShown());

        form.findViewById(R.id.receiver_address_btn).performClick();
        AddressSelectorActivitiy book = open(AddressSelectorActivitiy.class, shadowOf(screen).getNextStartedActivity());
        shadowOf((ListView) book.findViewById(R.id.address_selector_activity_listview)).performItemClick(0);
        assertTrue(book.isFinishing());
        StartedApp.idle();
        assertEquals("Wu Fang", text(form, R.id.sender_service_receiver_name));
        assertEquals("13800000002", text(form, R.id.sender_service_receiver_phone));
        assertEquals("Zhejiang Hangzhou Xihu", text(form, R.id.sender_service_receiver_area));
        assertEquals("8 Jiangnan Avenue", text(form, R.id.sender_service_receiver_area_detail));
    }

    @Test
    public void filledFormCreatesTheOrderAndShowsTheSuccessStep() throws Exception {
        answer("mtop.cnwireless.CNSenderService.createStationSenderOrder",
                "{\"success\":true,\"data\":{\"senderOrderCode\":\"SO900\",\"sendCode\":\"A1B2\"}}");
        SendPackageActivity screen = openSendScreen();
        View form = openReceiverForm(screen);
        fillForm(form, "13800000001");
        form.findViewById(R.id.sender_service_receiver_next_step).performClick();
        layOut(screen);

        assertEquals("Lin Qiao", screen.getPresenter().getSenderOrdOption().getR_name());
        assertEquals("13800000001", screen.getPresenter().getSenderOrdOption().getR_mobilePhone());
        assertEquals(screen.getString(R.string.send_package_order_success), ShadowToast.getTextOfLatestToast());
        SendPackageSuccessFragment success = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SendPackageSuccessFragment) {
                success = (SendPackageSuccessFragment) f;
            }
        }
        assertTrue(success.getView().isShown());
        assertFalse(form.isShown());
        assertTrue(text(success.getView(), R.id.sender_service_success_subtitle).contains("A1B2"));
        assertEquals("West Lake Station", text(success.getView(), R.id.sender_service_success_station_name));
    }

    private static String record(String code, String receiver) {
        return "{\"baseInfo\":{\"senderOrderCode\":\"" + code + "\",\"orderStatus\":\"1\",\"orderStatusDesc\":\"Waiting\","
                + "\"gmtCreate\":\"2024-05-01 10:00:00\"},\"receiver\":{\"name\":\"" + receiver + "\",\"address\":\"12 Wensan Road\"}}";
    }

    /** The start of a records request's window: three months back, to the minute. */
    private static void assertWindowStartsThreeMonthsBack(JSONObject request) {
        Calendar threeMonthsBack = Calendar.getInstance();
        threeMonthsBack.add(Calendar.MONTH, -3);
        Date start = DateUtils.parseDateTime(request.getString("startTime"));
        assertTrue(request.getString("startTime"), start != null
                && Math.abs(start.getTime() - threeMonthsBack.getTimeInMillis()) < 60_000);
    }

    @Test
    public void recordsTabListsEachSendRecordOnceFromThreeMonthsBack() throws Exception {
        answer("mtop.cnwireless.CNSenderService.querySenderOrderListByApp", "{\"success\":true,\"data\":{\"orderList\":["
                + record("SO800", "Lin Qiao") + "," + record("SO801", "Wu Fang") + "]}}");
        // What the gateway is asked for send records, as it leaves the app.
        final List<JSONObject> asked = new ArrayList<>();
        Mtop.instance(MilavanApplication.getInstance()).getMtopConfig().filterManager.addAfter(new IAfterFilter() {
            @Override
            public String getName() {
                return "send records asked";
            }

            @Override
            public String doAfter(MtopContext context) {
                if (context.mtopRequest.getApiName().endsWith("SenderOrderListByApp")) {
                    asked.add(JSON.parseObject(context.mtopRequest.getData()));
                }
                return FilterManager.CONTINUE;
            }
        });
        SendPackageActivity screen = openSendScreen();
        screen.findViewById(R.id.send_package_record_chk).performClick();
        // The screen's frames, as the window draws them, while the gateway answers.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        ListView records = screen.findViewById(R.id.sendpackage_record_listview);
        assertTrue(records.isShown());
        assertEquals(1, asked.size());
        assertEquals(2, ((CNBaseAdapter<?>) records.getAdapter()).getListCount());
        View row = records.getChildAt(0);
        assertEquals("Lin Qiao", text(row, R.id.receiver_name));
        assertEquals("SO800", text(row, R.id.cp_order_id));
        assertEquals("Waiting", text(row, R.id.record_status));
        assertEquals("SO801", text(records.getChildAt(1), R.id.cp_order_id));
        assertWindowStartsThreeMonthsBack(asked.get(0));

        // The door-collection records (whose list no screen of this version hosts) ask for the same window.
        InjectContainer.getIQueryDoorSenderOrderListByAppAPI().queryRecords(10, 1);
        StartedApp.idle();
        assertEquals(2, asked.size());
        assertWindowStartsThreeMonthsBack(asked.get(1));
    }
}
