package com.milavan.wireless.components.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReadableMap;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedPages;
import com.milavan.wireless.mvp.activities.LogisticMapActivity;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Web, Weex and RN pages open a parcel's logistic map through "CNHybridGGMailMap.gotoMailMap"
 * (registered by the web container, WeexInitJob and CNReactPackage): the map screen starts with the
 * page's order code.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridMailMapTest {

    private Activity page;

    @Before
    public void start() {
        StartedApp.start();
    }

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void webPageOpensTheMap() throws Exception {
        page = StartedApp.openWebPage("https://m.example.com/parcel/detail.html");
        final String[] answer = new String[1];
        assertTrue(WVJsBridge.getInstance().call(page, null, "CNHybridGGMailMap", "gotoMailMap",
                "{\"orderCode\":\"LP0001\"}", new WVCallBackContext.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        answer[0] = result;
                    }

                    @Override
                    public void onError(String result) {
                    }

                    @Override
                    public void onEvent(String event, String data) {
                    }
                }));

        assertMapOpened("LP0001");
        assertTrue(new JSONObject(answer[0]).getBoolean(CNWXConstant.WEEX_BUSINESS_SUCCESS));
    }

    @Test
    public void weexPageOpensTheMap() throws Exception {
        page = StartedPages.openWeexPage("https://m.example.com/weex/detail.js");
        WXSDKInstance instance = new WXSDKInstance(page);
        WXSDKEngine.callModuleMethod(instance, "CNHybridGGMailMap", "gotoMailMap",
                new JSONArray().put("{\"orderCode\":\"LP0002\"}").put("cb1"));

        assertMapOpened("LP0002");
        Map<?, ?> answer = (Map<?, ?>) instance.getCallbacks().get(0)[1];
        assertEquals(true, answer.get(CNWXConstant.WEEX_BUSINESS_SUCCESS));
    }

    @Test
    public void rnPageOpensTheMap() throws Exception {
        page = StartedPages.openRNPage("detail", "{}");
        ReactInstanceManager manager = StartedPages.rootView(page).getReactInstanceManager();
        List<Object[]> answers = new ArrayList<>();
        manager.callNativeModule("CNHybridGGMailMap", "gotoMailMap",
                new JSONArray().put(new JSONObject().put("orderCode", "LP0003")).put("cb0"), (id, args) -> answers.add(args));
        shadowOf(Looper.getMainLooper()).idle();

        assertMapOpened("LP0003");
        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));
    }

    private void assertMapOpened(String orderCode) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(LogisticMapActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(orderCode, started.getStringExtra("orderCode"));
    }
}
