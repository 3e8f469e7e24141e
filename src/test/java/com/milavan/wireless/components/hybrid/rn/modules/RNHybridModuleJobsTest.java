package com.milavan.wireless.components.hybrid.rn.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ListView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReadableMap;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedPages;
import com.milavan.wireless.components.hybrid.rn.CNRNContainerActivity;
import com.milavan.wireless.eventbus.event.SelectCompanyEvent;
import com.milavan.wireless.mvp.activities.CompanySelectActivity;
import com.milavan.wireless.mvp.model.impl.RecentQueryHistoryAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.utils.SharedPreUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * RN pages call the app's modules by the names CNReactPackage (the package the RN containers add)
 * gives them: parcel notes, search history, opening another RN page, the action sheet, an SMS, the
 * company picker and the location permission.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RNHybridModuleJobsTest {

    private final List<Object[]> answers = new ArrayList<>();
    private ReactInstanceManager manager;
    private Activity activity;

    @Before
    public void startTheRNHost() throws Exception {
        StartedApp.start();
        activity = StartedPages.openRNPage("parcel", "{}");
        manager = StartedPages.rootView(activity).getReactInstanceManager();
    }

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void pageNotesAParcelReadsAndRemovesTheNote() throws Exception {
        JSONObject parcel = new JSONObject().put("cpCode", "ZTO").put("mailNo", "7310001");
        call("CNHybridGGMailAnnotation", "setAnnotation", new JSONObject(parcel.toString()).put("annotation", "gift for mum"));
        assertTrue(data(0).getBoolean("didSet"));

        call("CNHybridGGMailAnnotation", "getAnnotation", parcel);
        assertEquals("gift for mum", data(1).getString("annotation"));

        call("CNHybridGGMailAnnotation", "removeAnnotation", parcel);
        call("CNHybridGGMailAnnotation", "getAnnotation", parcel);
        assertTrue(TextUtils.isEmpty(data(3).getString("annotation")));
    }

    @Test
    public void pageSavesASearchIntoTheHistory() throws Exception {
        call("CNHybridSearchMail", "saveSearchHistory",
                new JSONObject().put("mailNo", "YT88001").put("cpCode", "YTO").put("cpName", "YTO Express"));

        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));
        RecentQueryDTO saved = RecentQueryHistoryAPI.getInstance(SharedPreUtils.getInstance()).getAll().get(0);
        assertEquals("YT88001", saved.getMailNo());
        assertEquals("YTO", saved.getCompanyCode());
    }

    @Test
    public void pageOpensAnotherRNPageInTheRNContainer() throws Exception {
        call("CNHybridNavigator", "openURL",
                new JSONObject().put("url", "https://m.milavan.com/rn/parcel.js").put("navtype", "rn"));

        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://m.milavan.com/rn/parcel.js", opened.getStringExtra("url"));
        ResolveInfo resolved = activity.getPackageManager().resolveActivity(opened, 0);
        assertNotNull(resolved);
        assertEquals(CNRNContainerActivity.class.getName(), resolved.activityInfo.name);
    }

    @Test
    public void pageShowsAnActionSheetAndHearsTheChosenButton() throws Exception {
        JSONObject sheet = new JSONObject()
                .put("buttons", new JSONArray()
                        .put(new JSONObject().put("title", "Copy number").put("key", "copy"))
                        .put(new JSONObject().put("title", "Share").put("key", "share")))
                .put("cancelButton", new JSONObject().put("title", "Cancel").put("key", "cancel"));
        call("CNHybridActionsheet", "showActionsheet", sheet);

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        ListView items = shown.findViewById(R.id.cn_wx_actionsheet_item_list);
        shadowOf(items).populateItems();
        items.performItemClick(items.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("share", data(0).getString("buttonKey"));
    }

    @Test
    public void pageWritesAnSmsToTheCourier() throws Exception {
        call("CNHybridPhoneService", "sendMessageSMS",
                new JSONObject().put("phoneNumber", "95338").put("content", "Please leave it at the door"));

        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("smsto:95338", sms.getDataString());
        assertEquals("Please leave it at the door", sms.getStringExtra("sms_body"));
    }

    @Test
    public void pageHasTheUserPickACompanyAndHearsThePick() throws Exception {
        call("CNHybridGGMailCompanySelect", "selectCompany", new JSONObject().put("selectType", 2)
                .put("recommendCps", new JSONArray().put(new JSONObject().put("cpCode", "SF").put("name", "SF Express"))));

        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanySelectActivity.class.getName(),
                activity.getPackageManager().resolveActivity(picker, 0).activityInfo.name);
        CompanySelectActivity.ExpressCompanyBundle offered =
                (CompanySelectActivity.ExpressCompanyBundle) picker.getSerializableExtra(CompanySelectActivity.BUNDLE_EXPRESS_COMPANY);
        assertEquals("SF", offered.recommendCompanies.get(0).companyCode);

        // What the company screen announces when the user picks a row.
        EventBus.getDefault().post(new SelectCompanyEvent(true, "SF Express", "SF", "95338"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("SF", data(0).getMap("result").getString("cpCode"));
        assertEquals("SF Express", data(0).getMap("result").getString("name"));
    }

    @Test
    public void pageAsksWhetherItMayUseTheLocation() throws Exception {
        call("CNHybridLocationService", "isLocationEnable", new JSONObject());
        assertFalse(data(0).getBoolean("enable"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        call("CNHybridLocationService", "isLocationEnable", new JSONObject());
        assertTrue(data(1).getBoolean("enable"));
    }

    private void call(String module, String method, JSONObject params) throws Exception {
        manager.callNativeModule(module, method, new JSONArray().put(params).put("cb" + answers.size()),
                (id, args) -> answers.add(args));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ReadableMap data(int index) {
        return ((ReadableMap) answers.get(index)[0]).getMap("data");
    }
}
