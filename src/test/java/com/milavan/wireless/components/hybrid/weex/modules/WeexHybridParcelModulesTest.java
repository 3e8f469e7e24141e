package com.milavan.wireless.components.hybrid.weex.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedPages;
import com.milavan.wireless.components.hybrid.rn.CNRNContainerActivity;
import com.milavan.wireless.components.hybrid.windvane.activity.GuoGuoNewWebViewActivity;
import com.alibaba.fastjson.JSON;
import com.milavan.wireless.eventbus.event.SelectCompanyEvent;
import com.milavan.wireless.mvp.activities.CompanySelectActivity;
import com.milavan.wireless.mvp.model.impl.RecentQueryHistoryAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Weex pages call the app's parcel and page modules by the names WeexInitJob registers: a note on
 * a parcel, a searched mail number, the clipboard, the app log, a config value, opening another
 * page, the school courier's order and listening for screenshots.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexHybridParcelModulesTest {

    private Activity page;
    private WXSDKInstance instance;

    @Before
    public void registerAsTheAppDoes() {
        StartedApp.start();
        page = StartedPages.openWeexPage("https://m.example.com/weex/parcel.js");
        instance = new WXSDKInstance(page);
    }

    @After
    public void stopTheApp() {
        StartedApp.stop();
    }

    @Test
    public void pageNotesAParcelReadsAndRemovesTheNote() throws Exception {
        String parcel = "\"cpCode\":\"ZTO\",\"mailNo\":\"7310002\"";
        call("CNHybridGGMailAnnotation", "setAnnotation", "{" + parcel + ",\"annotation\":\"leave at the gate\"}");
        assertEquals(true, data(0).get("didSet"));

        call("CNHybridGGMailAnnotation", "getAnnotation", "{" + parcel + "}");
        assertEquals("leave at the gate", data(1).get("annotation"));

        call("CNHybridGGMailAnnotation", "removeAnnotation", "{" + parcel + "}");
        call("CNHybridGGMailAnnotation", "getAnnotation", "{" + parcel + "}");
        assertTrue(TextUtils.isEmpty((String) data(3).get("annotation")));
    }

    @Test
    public void pageSavesASearchIntoTheHistory() throws Exception {
        call("CNHybridSearchMail", "saveSearchHistory",
                "{\"mailNo\":\"YT99002\",\"cpCode\":\"YTO\",\"cpName\":\"YTO Express\"}", "");

        assertEquals(true, option(0).get(CNWXConstant.WEEX_BUSINESS_SUCCESS));
        boolean found = false;
        for (RecentQueryDTO dto : RecentQueryHistoryAPI.getInstance(SharedPreUtils.getInstance()).getAll()) {
            found |= "YT99002".equals(dto.getMailNo()) && "YTO".equals(dto.getCompanyCode());
        }
        assertTrue(found);
    }

    @Test
    public void pageCopiesTextToTheClipboard() throws Exception {
        call("CNHybridPasteBoard", "setStringToPasteboard", "{\"content\":\"SF1234567\"}");

        assertEquals(true, option(0).get(CNWXConstant.WEEX_BUSINESS_SUCCESS));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1234567", clipboard.getText().toString());
    }

    @Test
    public void pageWritesToTheAppLog() throws Exception {
        ShadowLog.clear();
        call("CNHybridLog", "log", "{\"level\":\"info\",\"module\":\"weexParcel\",\"content\":\"list shown\"}");

        assertEquals(true, option(0).get(CNWXConstant.WEEX_BUSINESS_SUCCESS));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= item.type == Log.INFO && "list shown".equals(item.msg);
        }
        assertTrue(logged);
    }

    @Test
    public void pageReadsAConfigValueWithItsDefault() throws Exception {
        call("CNHHybridConfigCenter", "getConfig",
                "{\"GroupName\":\"station\",\"key\":\"stationProfile\",\"defaultConfig\":\"none-set\"}");

        assertEquals("none-set", data(0).get("data"));
    }

    @Test
    public void pageOpensAnotherRNPage() throws Exception {
        call("CNHybridNavigator", "openURL", "{\"url\":\"https://m.milavan.com/rn/parcel.js\",\"navtype\":\"rn\"}");

        assertEquals(true, option(0).get(CNWXConstant.WEEX_BUSINESS_SUCCESS));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals("https://m.milavan.com/rn/parcel.js", opened.getStringExtra("url"));
        ResolveInfo resolved = page.getPackageManager().resolveActivity(opened, 0);
        assertNotNull(resolved);
        assertEquals(CNRNContainerActivity.class.getName(), resolved.activityInfo.name);
    }

    @Test
    public void pageOpensTheSchoolCourierOrder() throws Exception {
        call("CNHybridGGGoSchoolCourier", "goSchoolCourier",
                "{\"inputData\":{\"proxyOrderStatus\":1,\"proxyOrderCode\":\"PO-78\",\"stationId\":\"13\","
                        + "\"stationOrderCode\":\"SO-6\",\"proxyOrderOptions\":0}}", "");

        assertEquals(true, option(0).get(CNWXConstant.WEEX_BUSINESS_SUCCESS));
        Intent opened = shadowOf(page).getNextStartedActivity();
        String url = opened.getStringExtra(WVWebViewFragment.URL);
        assertTrue(url, url.endsWith("?proxyOrderCode=PO-78&stationId=13&unfinishedNum=0"));
        ResolveInfo resolved = page.getPackageManager().resolveActivity(new Intent(opened).setPackage(page.getPackageName()), 0);
        assertEquals(GuoGuoNewWebViewActivity.class.getName(), resolved.activityInfo.name);
    }

    @Test
    public void pageHasTheUserPickACompanyAndHearsThePick() throws Exception {
        call("CNHybridGGMailCompanySelect", "selectCompany",
                "{\"selectType\":2,\"recommendCps\":[{\"cpCode\":\"SF\",\"name\":\"SF Express\"}]}", "");

        Intent picker = shadowOf(page).getNextStartedActivity();
        assertEquals(CompanySelectActivity.class.getName(),
                page.getPackageManager().resolveActivity(picker, 0).activityInfo.name);

        // What the company screen announces when the user picks a row.
        EventBus.getDefault().post(new SelectCompanyEvent(true, "SF Express", "SF", "95338"));

        Object result = data(0).get("result");
        assertEquals("SF", JSON.parseObject(JSON.toJSONString(result)).getString("cpCode"));
        assertEquals("SF Express", JSON.parseObject(JSON.toJSONString(result)).getString("name"));
    }

    @Test
    public void pageListensForScreenshots() throws Exception {
        int started = shadowOf(page.getContentResolver())
                .getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size();
        call("CNHybridScreenCapture", "registerScreenCaptureEvent", "{\"key\":\"HOMEPAGE_SCREEN_SHOT_EVENT\"}");

        assertEquals(started + 1, shadowOf(page.getContentResolver())
                .getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());
    }

    private void call(String module, String method, String... params) throws Exception {
        JSONArray args = new JSONArray();
        for (String param : params) {
            args.put(param);
        }
        args.put("cb" + instance.getCallbacks().size());
        WXSDKEngine.callModuleMethod(instance, module, method, args);
    }

    private Map<?, ?> option(int index) {
        return (Map<?, ?>) instance.getCallbacks().get(index)[1];
    }

    private Map<?, ?> data(int index) {
        return (Map<?, ?>) option(index).get(CNWXConstant.WEEX_API_DATA);
    }
}
