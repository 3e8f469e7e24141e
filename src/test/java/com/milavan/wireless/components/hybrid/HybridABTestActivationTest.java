package com.milavan.wireless.components.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReadableMap;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedPages;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Web and RN pages activate an A/B experiment through "CNHybridABTest" (the web container,
 * CNReactPackage) and get the variations back (none: no experiment server here); a call without
 * the experiment's component or module is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridABTestActivationTest {

    private static final String ACTIVATION = "{\"component\":\"parcelList\",\"module\":\"cardStyle\","
            + "\"pageObject\":\"Page_CNHome\",\"customAttributes\":{\"city\":\"Hangzhou\"}}";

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
    public void webPageActivatesAnExperiment() {
        page = StartedApp.openWebPage("https://m.example.com/home/parcels.html");

        JSONObject answer = JSON.parseObject(callWeb("activate", ACTIVATION));
        assertTrue(answer.toJSONString(), answer.isEmpty());

        JSONObject refused = JSON.parseObject(callWeb("activate", ACTIVATION.replace("\"module\":\"cardStyle\",", "")));
        assertEquals(false, refused.getBoolean("succeed"));
        assertEquals("param component or module null", refused.getJSONObject("data").getString("errorCode"));
    }

    @Test
    public void rnPageActivatesAnExperiment() throws Exception {
        page = StartedPages.openRNPage("home", "{}");
        ReactInstanceManager manager = StartedPages.rootView(page).getReactInstanceManager();
        List<Object[]> answers = new ArrayList<>();
        manager.callNativeModule("CNHybridABTest", "track",
                new JSONArray().put(new org.json.JSONObject(ACTIVATION)).put("cb0"), (id, args) -> answers.add(args));
        manager.callNativeModule("CNHybridABTest", "track",
                new JSONArray().put(new org.json.JSONObject(ACTIVATION.replace("\"module\":\"cardStyle\",", ""))).put("cb1"),
                (id, args) -> answers.add(args));
        shadowOf(Looper.getMainLooper()).idle();

        ReadableMap activated = (ReadableMap) answers.get(0)[0];
        assertTrue(activated.getBoolean("success"));
        assertNotNull(activated.getMap("data"));
        Map<?, ?> refused = (Map<?, ?>) answers.get(1)[0];
        assertEquals(false, refused.get("success"));
        // The page's script reads the refusal's code: it is not the success code.
        assertNotEquals(JsResponseCodeType.CNJSResponseSuccess.getCodeType(), refused.get("errorCode"));
    }

    private String callWeb(String action, String params) {
        final String[] success = new String[1];
        WVJsBridge.getInstance().call(page, null, "CNHybridABTest", action, params, new WVCallBackContext.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                success[0] = result;
            }

            @Override
            public void onError(String result) {
            }

            @Override
            public void onEvent(String event, String data) {
            }
        });
        return success[0];
    }
}
