package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.components.hybrid.windvane.activity.GuoGuoNewWebViewActivity;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A page in the app's web container asks "CNHybridPerformance" (registered by the container)
 * for the start-up timings that the container noted on its web view.
 */
@RunWith(RobolectricTestRunner.class)
public class WindVaneWebPerformancePluginTest {

    private String success;

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void pageReadsTheStartupTimingsOfItsWebContainer() throws Exception {
        StartedApp.start();
        GuoGuoNewWebViewActivity container = StartedApp.openWebPage("https://m.example.com/station/edit.html");
        BaseUCWebViewFragment web = (BaseUCWebViewFragment) container.getSupportFragmentManager()
                .findFragmentById(R.id.base_webview_activity);
        assertNotNull(web.mWVUCWebView);

        assertTrue(WVJsBridge.getInstance().call(container, web.mWVUCWebView, "CNHybridPerformance", "getStartupPerformance", "{}",
                new WVCallBackContext.ResultCallback() {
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
                }));

        assertNotNull(success);
        JSONObject answer = new JSONObject(success);
        assertEquals("HY_SUCCESS", answer.getString("ret"));
        JSONObject timings = new JSONObject(answer.getString("data"));
        assertTrue(timings.toString(), timings.getJSONObject("stages").getLong("nativeInitStart") > 0);
    }
}
