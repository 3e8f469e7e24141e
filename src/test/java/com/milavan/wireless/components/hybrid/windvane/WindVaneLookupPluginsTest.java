package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.milavan.wireless.StartedApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Web pages look up the Weex URL of a service ("CNHybridGGServiceToURL", registered by the app's
 * web container) and copy text with WindVane's own "WVClipboard" (registered by the start's
 * WindVane init job).
 */
@RunWith(RobolectricTestRunner.class)
public class WindVaneLookupPluginsTest {

    private String success;
    private String error;
    private Activity page;

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void pageLooksUpTheUrlOfAService() throws Exception {
        StartedApp.start();
        page = StartedApp.openWebPage("https://m.example.com/service/sendmail.html");

        assertTrue(call("CNHybridGGServiceToURL", "getURLForService", "{\"serviceName\":\"sendMail\"}"));
        JSONObject data = new JSONObject(success).getJSONObject("data");
        assertEquals("sendMail", data.getString("serviceName"));
        assertEquals("http://g.alicdn.com/sendmail.js", data.getString("URL"));
    }

    @Test
    public void pageCopiesTextToTheClipboard() {
        StartedApp.start();
        page = StartedApp.openWebPage("https://m.example.com/parcel/detail.html");

        assertTrue(call("WVClipboard", "copy", "{\"text\":\"MN-20261215\"}"));
        assertNotNull(success);
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("MN-20261215", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertFalse(call("WVClipboard", "copy", "{}"));
        assertTrue(error, error.contains("HY_PARAM_ERR"));
    }

    private boolean call(String plugin, String action, String params) {
        return WVJsBridge.getInstance().call(page, null, plugin, action, params, new WVCallBackContext.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                success = result;
            }

            @Override
            public void onError(String result) {
                // The plug-in's own error comes first; the host adds its "no handler" after it.
                error = error == null ? result : error;
            }

            @Override
            public void onEvent(String event, String data) {
            }
        });
    }
}
