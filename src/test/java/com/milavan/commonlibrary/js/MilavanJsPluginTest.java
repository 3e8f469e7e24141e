package com.milavan.commonlibrary.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.StartedApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A web page in the app's web container calls "Milavan" (the name the container registers): its data center keeps a
 * page's value in the page's own store, apart from the app's preferences, and gives it back,
 * refuses a store it does not know, and setResult hands the page's result to the screen that
 * holds it; an action it does not know is answered with an error.
 */
@RunWith(RobolectricTestRunner.class)
public class MilavanJsPluginTest {

    private Activity screen;
    private WVUCWebView page;
    private String success;
    private String error;

    @Before
    public void setUp() {
        StartedApp.start();
        screen = StartedApp.openWebPage("https://m.example.com/mail/center.html");
        page = new WVUCWebView(screen);
    }

    @After
    public void stop() {
        StartedApp.stop();
    }

    private void call(String action, String params) {
        success = null;
        error = null;
        WVJsBridge.getInstance().call(null, page, "Milavan", action, params, new Answer());
    }

    @Test
    public void dataCenterKeepsAPagesValueInTheCache() {
        call("dataCenter", "{\"operate\":\"add\",\"dataType\":\"cache\",\"dataName\":\"mail\",\"key\":\"sender\",\"value\":\"Li Lei\"}");
        assertNotNull(success);
        assertEquals("Li Lei", screen.getSharedPreferences("js_storage_mail", 0).getString("sender", null));

        call("dataCenter", "{\"operate\":\"get\",\"dataType\":\"cache\",\"dataName\":\"mail\",\"key\":\"sender\",\"defValue\":\"-\"}");
        assertEquals("Li Lei", JSON.parseObject(success).getString("result"));

        call("dataCenter", "{\"operate\":\"remove\",\"dataType\":\"cache\",\"dataName\":\"mail\",\"key\":\"sender\"}");
        call("dataCenter", "{\"operate\":\"get\",\"dataType\":\"cache\",\"dataName\":\"mail\",\"key\":\"sender\",\"defValue\":\"-\"}");
        assertEquals("-", JSON.parseObject(success).getString("result"));

        call("dataCenter", "{\"operate\":\"add\",\"dataType\":\"disk\",\"key\":\"sender\",\"value\":\"x\"}");
        assertNull(success);
        assertNotNull(error);
    }

    @Test
    public void aPagesStoreStaysApartFromTheAppsPreferences() {
        call("dataCenter", "{\"operate\":\"add\",\"dataType\":\"cache\",\"key\":\"sender\",\"value\":\"Li Lei\"}");
        call("dataCenter", "{\"operate\":\"get\",\"dataType\":\"cache\",\"key\":\"sender\",\"defValue\":\"-\"}");
        assertEquals("Li Lei", JSON.parseObject(success).getString("result"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(screen).contains("sender"));
    }

    @Test
    public void setResultHandsThePagesResultToTheScreen() {
        call("setResult", "{\"resultCode\":-1,\"data\":{\"stationId\":\"S-17\"}}");
        assertNotNull(success);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("S-17", shadowOf(screen).getResultIntent().getStringExtra("stationId"));
    }

    @Test
    public void anActionItDoesNotKnowIsAnswered() {
        call("openCoupon", "{\"couponId\":\"C-88\"}");
        assertNull(success);
        assertNotNull(error);
    }

    private class Answer implements WVCallBackContext.ResultCallback {
        @Override
        public void onSuccess(String result) {
            success = result;
        }

        @Override
        public void onError(String result) {
            error = result;
        }

        @Override
        public void onEvent(String event, String data) {
        }
    }
}
