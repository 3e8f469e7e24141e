package com.milavan.android.cnweexsdk.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.StartedApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Web pages in the app's web container call the shared hybrid plug-ins by the names it registers: the
 * key-value store keeps and removes a page's value, the phone service hands an SMS on to the
 * message editor, and an Alipay order comes back to the page unpaid (no payment is made here).
 * (Plug-ins: CNWXCommonKeyValueStorage, CNWXCommonPhoneCapability, CNWXCommonAlipay.)
 */
@RunWith(RobolectricTestRunner.class)
public class CNWXCommonPluginsTest {

    private Activity screen;
    private WVUCWebView page;
    private volatile String success;

    @Before
    public void setUp() {
        StartedApp.start();
        screen = StartedApp.openWebPage("https://m.example.com/station/favourite.html");
        page = new WVUCWebView(screen);
    }

    @After
    public void tearDown() {
        StartedApp.stop();
    }

    private JSONObject call(String plugin, String action, String params) {
        success = null;
        assertTrue(WVJsBridge.getInstance().call(null, page, plugin, action, params, new Answer()));
        assertNotNull(plugin + "." + action, success);
        return JSON.parseObject(success).getJSONObject("data");
    }

    @Test
    public void keyValueStorageKeepsAndRemovesAPagesValue() {
        String key = "{\"moduleName\":\"station\",\"key\":\"favourite\"";
        assertEquals(true, call("CNHybridKeyValueStorage", "saveStorage", key + ",\"value\":\"S-17\"}").getBoolean("didSave"));
        assertEquals("S-17", call("CNHybridKeyValueStorage", "loadStorage", key + "}").getString("value"));
        assertEquals(true, call("CNHybridKeyValueStorage", "removeStorage", key + "}").getBoolean("didRemove"));
        assertFalse(call("CNHybridKeyValueStorage", "loadStorage", key + "}").containsKey("value"));
    }

    @Test
    public void phoneServiceOpensTheMessageEditor() {
        assertEquals(true, call("CNHybridPhoneService", "sendMessageSMS",
                "{\"phoneNumber\":\"10086\",\"content\":\"Pick-up code 8-2-1030\"}").getBoolean("didSend"));
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals("smsto:10086", sent.getDataString());
        assertEquals("Pick-up code 8-2-1030", sent.getStringExtra("sms_body"));
    }

    @Test
    public void alipayOrderComesBackUnpaid() throws InterruptedException {
        success = null;
        assertTrue(WVJsBridge.getInstance().call(null, page, "CNHybridAliPay", "openAlipay",
                "{\"orderStr\":\"out_trade_no=20261215001\"}", new Answer()));
        for (int i = 0; i < 100 && success == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        JSONObject error = JSON.parseObject(success).getJSONObject("data").getJSONObject("aplipayBusinessError");
        assertEquals("6001", error.getString("errorCode"));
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
