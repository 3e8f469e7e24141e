package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedPages;
import com.milavan.wireless.cabinet.presentation.view.activity.CabinetOrderActivity;
import com.milavan.wireless.components.hybrid.windvane.activity.GuoGuoNewWebViewActivity;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import mtopsdk.framework.domain.MtopContext;
import mtopsdk.framework.filter.IAfterFilter;
import mtopsdk.framework.manager.FilterManager;
import mtopsdk.mtop.intf.Mtop;

/**
 * The address edit screen on guoguo://go/user_address_edit, as the address screen's add row and
 * edit item and the pages' address book open it: a new address goes to the gateway's add call, an
 * edited one to its edit call, and the saved address goes back to whoever opened the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressEditActivityTest {

    private static final String LIST = "mtop.cnwireless.CNSenderService.queryUserAddressInfoList";
    private static final String LIN = "{\"addressId\":\"71\",\"name\":\"Lin Qiao\",\"mobilePhone\":\"13800000001\","
            + "\"provName\":\"Zhejiang\",\"cityName\":\"Hangzhou\",\"areaName\":\"Xihu\",\"areaId\":\"330106\","
            + "\"streetId\":\"330106001\",\"streetName\":\"Lingyin\",\"address\":\"12 Wensan Road\"}";
    private static final String ZHAO = "{\"addressId\":73,\"name\":\"Zhao Min\",\"mobilePhone\":\"13800000003\","
            + "\"provName\":\"Beijing\",\"cityName\":\"Beijing\",\"areaName\":\"Dongcheng\",\"areaId\":\"110101\","
            + "\"streetId\":\"110101001\",\"streetName\":\"Donghuamen\",\"address\":\"1 Donghuamen Street\","
            + "\"options\":1,\"isDefault\":0,\"source\":0}";

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        answer(LIST, "{\"success\":true,\"data\":{\"userAddressDOList\":[" + LIN + "]}}");
        answer("com.taobao.mtop.deliver.getDivisionChild",
                "{\"childDivision\":[{\"divisionCode\":\"110101001\",\"divisionName\":\"Donghuamen\"}]}");
        answer("mtop.cnwireless.addressservice.adduseraddressinfo", "{\"userAddress\":" + ZHAO + "}");
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        StartedApp.start();
        StartedApp.signIn("2001:alice");
    }

    @After
    public void signOut() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // The address book keeps the addresses it listed in the app's store, which outlives this
        // test's application.
        SharedPreUtils.getInstance().setLocalAddressInfo("");
        AMapLocationClient.setDeviceLocation(null);
        StartedApp.signOut();
        System.clearProperty("mtop.responses.dir");
        StartedApp.stop();
    }

    @Test
    public void addRowSavesANewAddressThatThenShowsInTheList() throws Exception {
        ActivityController<AddressSelectorActivitiy> book = openBook();
        book.get().findViewById(R.id.add_address).performClick();
        Intent add = shadowOf(book.get()).getNextStartedActivity();
        book.pause().stop();

        AddressEditActivity screen = open(add);
        fill(screen, "Zhao Min", "13800000003");
        screen.findViewById(R.id.save).performClick();
        StartedApp.idle();
        assertTrue(screen.isFinishing());

        // The gateway now lists the address it added.
        answer(LIST, "{\"success\":true,\"data\":{\"userAddressDOList\":[" + LIN + "," + ZHAO + "]}}");
        book.restart().resume();
        StartedApp.idle();
        ListView list = book.get().findViewById(R.id.address_selector_activity_listview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(text(list.getAdapter().getView(i, null, list), R.id.item_receiver_address_info_name));
        }
        assertTrue(names.toString(), names.contains("Zhao Min"));
    }

    @Test
    public void editedAddressIsSavedThroughTheEditCall() throws Exception {
        answer("mtop.cnwireless.addressservice.modifyuseraddressinfo",
                "{\"userAddress\":" + LIN.replace("\"71\"", "71").replace("13800000001", "13900000009")
                        .replace("}", ",\"options\":1,\"isDefault\":0,\"source\":0}") + "}");
        ActivityController<AddressSelectorActivitiy> book = openBook();
        ListView list = book.get().findViewById(R.id.address_selector_activity_listview);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        AlertDialog items = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(items).clickOnItem(0);

        AddressEditActivity screen = open(shadowOf(book.get()).getNextStartedActivity());
        assertEquals("Lin Qiao", ((EditText) screen.findViewById(R.id.sender_et)).getText().toString());
        ((EditText) screen.findViewById(R.id.sender_phone_et)).setText("13900000009");
        screen.findViewById(R.id.save).performClick();
        StartedApp.idle();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        UserAddressInfoData saved = (UserAddressInfoData) shadowOf(screen).getResultIntent().getSerializableExtra("infoData");
        assertEquals("71", saved.addressId);
        assertEquals("13900000009", saved.mobilePhone);
    }

    @Test
    public void savingWithoutNameOrPhoneIsRefused() throws Exception {
        ActivityController<AddressSelectorActivitiy> book = openBook();
        book.get().findViewById(R.id.add_address).performClick();
        AddressEditActivity screen = open(shadowOf(book.get()).getNextStartedActivity());

        fill(screen, "", "13800000003");
        screen.findViewById(R.id.save).performClick();
        StartedApp.idle();
        assertEquals(screen.getString(R.string.postman_create_order_check_receiver_name_emtpy), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.sender_et)).setText("Zhao Min");
        ((EditText) screen.findViewById(R.id.sender_phone_et)).setText("");
        screen.findViewById(R.id.save).performClick();
        StartedApp.idle();
        assertEquals(screen.getString(R.string.postman_create_order_check_phone_emtpy), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void pageGetsTheAddressItAdded() throws Exception {
        GuoGuoNewWebViewActivity page = StartedApp.openWebPage("https://m.example.com/send/receiver.html");
        WVUCWebView webView = ((BaseUCWebViewFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.base_webview_activity)).mWVUCWebView;
        String[] success = new String[1];
        assertTrue(WVJsBridge.getInstance().call(null, webView, "CNHybridGGAddressBook", "addAddress",
                "{\"addressBookType\":\"receiver\"}", new WVCallBackContext.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        success[0] = result;
                    }

                    @Override
                    public void onError(String result) {
                    }

                    @Override
                    public void onEvent(String event, String data) {
                    }
                }));
        ShadowActivity.IntentForResult add = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(100, add.requestCode);

        AddressEditActivity screen = open(add.intent);
        fill(screen, "Zhao Min", "13800000003");
        screen.findViewById(R.id.save).performClick();
        StartedApp.idle();
        shadowOf(page).receiveResult(add.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        JSONObject data = JSON.parseObject(success[0]).getJSONObject("data");
        assertEquals(false, data.getBoolean("isCancel"));
        assertEquals("Zhao Min", data.getJSONObject("addressInfo").getString("name"));
        assertEquals("1 Donghuamen Street", data.getJSONObject("addressInfo").getString("address"));
    }

    @Test
    public void weexPageHearsTheAddressItAdded() throws Exception {
        Activity page = StartedPages.openWeexPage("https://m.example.com/weex/receiver.js");
        WXSDKInstance instance = new WXSDKInstance(page);
        WXSDKEngine.callModuleMethod(instance, "CNHybridGGAddressBook", "addAddress", new JSONArray()
                .put("{\"addressBookType\":\"receiver\"}").put("").put("cb1"));

        AddressEditActivity screen = open(shadowOf(page).getNextStartedActivity());
        fill(screen, "Zhao Min", "13800000003");
        screen.findViewById(R.id.save).performClick();
        StartedApp.idle();

        Map<?, ?> data = (Map<?, ?>) ((Map<?, ?>) instance.getCallbacks().get(0)[1]).get(CNWXConstant.WEEX_API_DATA);
        assertEquals(false, data.get("isCancel"));
        assertEquals("Zhao Min", ((Map<?, ?>) data.get("addressInfo")).get("name"));
    }

    @Test
    public void regionFilledFromTheUsersPlaceIsSavedWithProvinceCityAndDistrict() throws Exception {
        answer("mtop.cnwireless.addressservice.intersectdivision", "{\"provinceName\":\"Beijing\","
                + "\"cityName\":\"Beijing\",\"districtName\":\"Dongcheng\",\"districtCode\":\"110101\"}");
        // What the gateway is asked to add, as it leaves the app.
        final List<JSONObject> added = new ArrayList<>();
        Mtop.instance(MilavanApplication.getInstance()).getMtopConfig().filterManager.addAfter(new IAfterFilter() {
            @Override
            public String getName() {
                return "address added";
            }

            @Override
            public String doAfter(MtopContext context) {
                if (context.mtopRequest.getApiName().endsWith("adduseraddressinfo")) {
                    added.add(JSON.parseObject(context.mtopRequest.getData()));
                }
                return FilterManager.CONTINUE;
            }
        });
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(39.9163);
        here.setLongitude(116.3972);
        AMapLocationClient.setDeviceLocation(here);
        Activity page = StartedPages.openWeexPage("https://m.example.com/weex/sender.js");
        WXSDKEngine.callModuleMethod(new WXSDKInstance(page), "CNHybridGGAddressBook", "addAddress", new JSONArray()
                .put("{\"addressBookType\":\"sender\"}").put("").put("cb1"));

        AddressEditActivity screen = open(shadowOf(page).getNextStartedActivity());
        assertEquals("BeijingBeijingDongcheng", text(screen.getWindow().getDecorView(), R.id.sender_poi_tv));
        ((EditText) screen.findViewById(R.id.sender_et)).setText("Zhao Min");
        ((EditText) screen.findViewById(R.id.sender_phone_et)).setText("13800000003");
        screen.findViewById(R.id.postman_order_street_picker_area).performClick();
        StartedApp.idle();
        screen.findViewById(R.id.street_picker).findViewById(R.id.city_picker_confirm).performClick();
        ((EditText) screen.findViewById(R.id.address_input)).setText("1 Donghuamen Street");
        screen.findViewById(R.id.save).performClick();
        StartedApp.idle();

        assertEquals(1, added.size());
        assertEquals("Beijing", added.get(0).getString("proName"));
        assertEquals("Beijing", added.get(0).getString("cityName"));
        assertEquals("Dongcheng", added.get(0).getString("areaName"));
    }

    /** The cabinet order's receiver address book, as its address row opens it. */
    private ActivityController<AddressSelectorActivitiy> openBook() {
        ActivityController<CabinetOrderActivity> controller = Robolectric.buildActivity(CabinetOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CabinetOrderActivity.class)).setup();
        opened.add(controller);
        CabinetOrderActivity order = controller.get();
        order.findViewById(R.id.cabinet_order_receiver).findViewById(R.id.postman_order_book_address).performClick();
        ActivityController<AddressSelectorActivitiy> book = Robolectric.buildActivity(AddressSelectorActivitiy.class,
                shadowOf(order).getNextStartedActivityForResult().intent).setup();
        opened.add(book);
        StartedApp.idle();
        return book;
    }

    /** Opens the edit screen on the intent its caller started. */
    private AddressEditActivity open(Intent intent) {
        assertEquals(AddressEditActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AddressEditActivity> edit = Robolectric.buildActivity(AddressEditActivity.class, intent).setup();
        opened.add(edit);
        StartedApp.idle();
        return edit.get();
    }

    /** Types the name and phone, picks the area and the street the gateway gives, types the street address. */
    private static void fill(AddressEditActivity screen, String name, String phone) {
        ((EditText) screen.findViewById(R.id.sender_et)).setText(name);
        ((EditText) screen.findViewById(R.id.sender_phone_et)).setText(phone);
        screen.findViewById(R.id.postman_order_city_picker_area).performClick();
        screen.findViewById(R.id.receiver_city_picker).findViewById(R.id.city_picker_confirm).performClick();
        screen.findViewById(R.id.postman_order_street_picker_area).performClick();
        StartedApp.idle();
        screen.findViewById(R.id.street_picker).findViewById(R.id.city_picker_confirm).performClick();
        assertEquals("Donghuamen", text(screen.getWindow().getDecorView(), R.id.street_text_view));
        ((EditText) screen.findViewById(R.id.address_input)).setText("1 Donghuamen Street");
    }

    private void answer(String api, String data) throws IOException {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
