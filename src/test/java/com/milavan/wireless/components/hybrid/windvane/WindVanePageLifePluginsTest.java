package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.CdssFacade;
import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedRouter;
import com.milavan.wireless.components.hybrid.windvane.activity.GuoGuoNewWebViewActivity;
import com.milavan.wireless.eventbus.event.WindVaneAccsEvent;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A page in the web container keeps its plug-ins while it lives: the answers that come back to the
 * container as activity results (the address picked in the address book, the data the next page
 * hands back) reach the page, a topic it unregisters stays quiet, a closed page hears no more
 * push messages, and a recording goes on until the page ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class WindVanePageLifePluginsTest {

    private String success;
    private Application app;
    private ActivityController<GuoGuoNewWebViewActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void pageGetsTheAddressPickedInTheAddressBook() {
        GuoGuoNewWebViewActivity container = openWebContainer(new Intent());

        assertTrue(call(container, "CNHybridGGAddressBook", "openAddressBook", "{\"addressBookType\":\"receiver\"}"));
        ShadowActivity.IntentForResult opened = shadowOf(container).getNextStartedActivityForResult();
        assertEquals(500, opened.requestCode);
        assertNull(success);

        UserAddressInfoData picked = new UserAddressInfoData();
        picked.name = "Lin Qiao";
        shadowOf(container).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putExtra("infoData", picked));
        JSONObject data = JSON.parseObject(success).getJSONObject("data");
        assertEquals(false, data.getBoolean("isCancel"));
        assertEquals("Lin Qiao", data.getJSONObject("addressInfo").getString("name"));
    }

    @Test
    public void pageHearsWhatTheNextPageHandsBack() {
        StartedRouter.start();
        GuoGuoNewWebViewActivity first = openWebContainer(new Intent());
        assertTrue(call(first, "CNHybridNavigator", "registerComeBackHandler", "{}"));
        assertTrue(call(first, "CNHybridNavigator", "openURL", "{\"url\":\"guoguo://go/windvane_go\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult opened = shadowOf(first).getNextStartedActivityForResult();
        assertEquals(165, opened.requestCode);
        assertEquals(GuoGuoNewWebViewActivity.class.getName(), opened.intent.getComponent().getClassName());

        GuoGuoNewWebViewActivity next = openWebContainer(new Intent(opened.intent));
        assertTrue(call(next, "CNHybridNavigator", "goBack", "{\"backData\":\"MN-3301 picked\"}"));
        assertTrue(next.isFinishing());
        success = null;
        shadowOf(first).receiveResult(opened.intent, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
        assertEquals("MN-3301 picked", JSON.parseObject(success).getJSONObject("data").getString("backData"));
    }

    @Test
    public void pageStopsHearingATopicItUnregistered() {
        GuoGuoNewWebViewActivity container = openWebContainer(new Intent());
        android.webkit.WebView page = (android.webkit.WebView) webView(container).getCoreView();
        assertTrue(call(container, "CNHybridDorado", "initAndRegisterTopic", "{\"topic\":\"station_notice_t9\",\"needInitTopic\":false}"));
        CdssFacade.triggerRefreshNow("station_notice_t9");
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("cnDoradoDataChanged"));

        assertTrue(call(container, "CNHybridDorado", "unregisterTopic", "{\"topic\":\"station_notice_t9\"}"));
        page.evaluateJavascript("heard = null", null);
        CdssFacade.triggerRefreshNow("station_notice_t9");
        assertEquals("heard = null", shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void closedPageHearsNoMorePushMessages() {
        GuoGuoNewWebViewActivity container = openWebContainer(new Intent());
        assertTrue(call(container, "CNHybridACCS", "registerACCSMessageHandler", "{}"));
        success = null;
        EventBus.getDefault().post(new WindVaneAccsEvent("{\"code\":\"8-2-1104\"}"));
        assertTrue(success, success.contains("8-2-1104"));

        controller.pause().stop().destroy();
        success = null;
        EventBus.getDefault().post(new WindVaneAccsEvent("{\"code\":\"8-2-1105\"}"));
        assertNull(success);
    }

    /**
     * "CNHybridAudioRecord": with the microphone allowed, what it hears reaches the page as
     * "recordingData" events (Base64), until the page ends the recording.
     */
    @Test
    public void pageHearsTheMicrophoneUntilItEndsTheRecording() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        final AtomicInteger reads = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                if (reads.getAndIncrement() == 0) {
                    data[offset] = 1;
                    data[offset + 1] = 2;
                    return 2;
                }
                SystemClock.sleep(5);
                return 0;
            }
        });
        GuoGuoNewWebViewActivity container = openWebContainer(new Intent());
        android.webkit.WebView page = (android.webkit.WebView) webView(container).getCoreView();

        assertTrue(call(container, "CNHybridAudioRecord", "startRecord", "{\"sampleRate\":16000,\"sliceTime\":0.5}"));
        for (int i = 0; i < 100 && !String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("recordingData"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String heard = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(heard, heard.contains("recordingData") && heard.contains("AQI="));

        assertTrue(call(container, "CNHybridAudioRecord", "endRecord", "{}"));
        int after = reads.get();
        Thread.sleep(100);
        assertTrue(reads.get() <= after + 1);
        ShadowAudioRecord.clearSource();
    }

    /** The web container on its route, as WVNavhelper opens it. */
    private GuoGuoNewWebViewActivity openWebContainer(Intent intent) {
        intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse("guoguo://go/windvane_go")).setPackage(app.getPackageName());
        intent.putExtra("url", "https://m.example.com/station/parcels.html");
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        controller = Robolectric.buildActivity(GuoGuoNewWebViewActivity.class, intent.setClassName(app, info.activityInfo.name)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static WVUCWebView webView(GuoGuoNewWebViewActivity container) {
        BaseUCWebViewFragment web = (BaseUCWebViewFragment) container.getSupportFragmentManager()
                .findFragmentById(R.id.base_webview_activity);
        return web.mWVUCWebView;
    }

    /** A call from the page in the container, as its web view's bridge makes it. */
    private boolean call(GuoGuoNewWebViewActivity container, String plugin, String action, String params) {
        success = null;
        WVUCWebView webView = webView(container);
        assertNotNull(webView);
        return WVJsBridge.getInstance().call(null, webView, plugin, action, params, new WVCallBackContext.ResultCallback() {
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
        });
    }
}
