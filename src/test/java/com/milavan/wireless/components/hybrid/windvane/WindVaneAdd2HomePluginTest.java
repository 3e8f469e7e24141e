package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.webview.WVWebView;

import com.milavan.wireless.StartedApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A page asks "CNHybridAdd2Home" (registered by the app's web container) to put its icon on the home
 * page; when the icon list can't be fetched from the backend the page hears the request failed
 * (code 109) and nothing is added.
 */
@RunWith(RobolectricTestRunner.class)
public class WindVaneAdd2HomePluginTest {

    private String success;
    private String error;

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void pageHearsTheIconCouldNotBeAddedWhenTheBackendIsUnreachable() throws Exception {
        System.clearProperty("mtop.responses.dir");
        StartedApp.start();
        FragmentActivity page = StartedApp.openWebPage("https://m.example.com/station/pickup.html");
        assertTrue(WVJsBridge.getInstance().call(page, new WVWebView(page), "CNHybridAdd2Home", "add2HomeDialog",
                "{\"iconKey\":\"station_pickup\"}", new WVCallBackContext.ResultCallback() {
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
                }));
        for (int i = 0; i < 100 && error == null && success == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertNull(success);
        assertNotNull(error);
        assertTrue(error, error.replace(" ", "").contains("\"errorCode\":109"));
    }
}
