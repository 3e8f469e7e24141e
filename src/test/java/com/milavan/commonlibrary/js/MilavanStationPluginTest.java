package com.milavan.commonlibrary.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.milavan.wireless.StartedApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A station web page calls "MilavanStation" (the name the app's web container registers): RouteToNative
 * opens the native screen the page names, with the page's values (true/false as flags);
 * entrustOrder opens the entrust-order screen with the page's order and station.
 */
@RunWith(RobolectricTestRunner.class)
public class MilavanStationPluginTest {

    private FragmentActivity page;
    private String success;

    @Before
    public void registerAsTheAppDoes() {
        StartedApp.start();
        page = StartedApp.openWebPage("https://m.example.com/station/3301.html");
    }

    @After
    public void stop() {
        StartedApp.stop();
    }

    private void call(String action, String params) {
        success = null;
        assertTrue(WVJsBridge.getInstance().call(page, null, "MilavanStation", action, params, new Answer()));
        assertNotNull(action, success);
    }

    @Test
    public void routeToNativeOpensTheNamedScreenWithThePagesValues() {
        call("RouteToNative", "{\"uri\":\"guoguo://go/coupons\",\"couponId\":\"C-88\",\"fromStation\":\"true\"}");
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals("guoguo://go/coupons", opened.getData().buildUpon().clearQuery().build().toString());
        assertEquals("C-88", opened.getStringExtra("couponId"));
        assertTrue(opened.getBooleanExtra("fromStation", false));
    }

    @Test
    public void entrustOrderOpensTheEntrustScreenWithTheOrder() {
        call("entrustOrder", "{\"station_order_id\":\"SO-5\",\"proxyOrderCode\":\"PO-7\",\"station_id\":\"3301\",\"entrust_show_fragment\":2}");
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals("http://milavan.com/entrust_order", opened.getData().buildUpon().clearQuery().build().toString());
        assertEquals("SO-5", opened.getStringExtra("station_order_id"));
        assertEquals("PO-7", opened.getStringExtra("entrust_order_id"));
        assertEquals(3301L, opened.getLongExtra("station_id", 0));
        assertEquals(2, opened.getIntExtra("entrust_show_fragment", 0));

        // A page without a proxy order sends the script's "undefined": no entrust order id goes on.
        call("entrustOrder", "{\"station_order_id\":\"SO-6\",\"proxyOrderCode\":\"undefined\"}");
        assertFalse(shadowOf(page).getNextStartedActivity().hasExtra("entrust_order_id"));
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
