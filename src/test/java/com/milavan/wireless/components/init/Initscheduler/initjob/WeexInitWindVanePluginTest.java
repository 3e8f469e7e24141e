package com.milavan.wireless.components.init.Initscheduler.initjob;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Weex start (WeexInitJob, run when the first Weex page opens) also registers the hybrid
 * WindVane plug-ins: a web page then keeps and reads back a value through "CNStorage".
 */
@RunWith(RobolectricTestRunner.class)
public class WeexInitWindVanePluginTest {

    private String success;

    @Test
    public void webPageStoresAValueThroughThePluginWeexStartRegistered() {
        WeexInitJob.execute();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(call(page, "setItem", "{\"domain\":\"parcel\",\"key\":\"lastMailNo\",\"value\":\"MN-77\"}"));
        success = null;
        assertTrue(call(page, "getItem", "{\"domain\":\"parcel\",\"key\":\"lastMailNo\"}"));
        assertNotNull(success);
        assertTrue(success, success.contains("MN-77"));
    }

    private boolean call(Activity page, String action, String params) {
        return WVJsBridge.getInstance().call(page, null, "CNStorage", action, params, new WVCallBackContext.ResultCallback() {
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
