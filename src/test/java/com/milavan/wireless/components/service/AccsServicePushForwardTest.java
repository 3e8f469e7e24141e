package com.milavan.wireless.components.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.facebook.react.ReactInstanceManager;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedPages;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.Charset;
import java.util.List;

/**
 * A push message of the "guoguo" service reaches the ACCS service (AccsService.onData), which
 * hands it on to the Weex, web and React Native pages that registered for push messages through
 * their "CNHybridACCS" module.
 */
@RunWith(RobolectricTestRunner.class)
public class AccsServicePushForwardTest {

    private static final String PUSH = "{\"module\":\"pickup\",\"code\":\"8-2-1103\"}";

    private String webAnswer;

    @Before
    public void start() {
        StartedApp.start();
    }

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void weexPageHearsThePush() throws Exception {
        WXSDKInstance page = new WXSDKInstance(StartedPages.openWeexPage("https://m.example.com/weex/pickup.js"));
        WXSDKEngine.callModuleMethod(page, "CNHybridACCS", "registerACCSMessageHandler",
                new JSONArray().put("{}").put("registered").put("messages"));

        push();

        Object[] answer = page.getCallbacks().get(page.getCallbacks().size() - 1);
        assertEquals("messages", answer[0]);
        assertTrue(String.valueOf(answer[1]), String.valueOf(answer[1]).contains("8-2-1103"));
    }

    @Test
    public void webPageHearsThePush() {
        Activity page = StartedApp.openWebPage("https://m.example.com/parcel/pickup.html");
        assertTrue(WVJsBridge.getInstance().call(page, null, "CNHybridACCS", "registerACCSMessageHandler", "{}",
                new WVCallBackContext.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        webAnswer = result;
                    }

                    @Override
                    public void onError(String result) {
                    }

                    @Override
                    public void onEvent(String event, String data) {
                    }
                }));
        webAnswer = null;

        push();

        assertNotNull(webAnswer);
        assertTrue(webAnswer, webAnswer.contains("8-2-1103"));
    }

    @Test
    public void reactNativePageHearsThePush() throws Exception {
        ReactInstanceManager manager = StartedPages.rootView(StartedPages.openRNPage("pickup", "{}")).getReactInstanceManager();
        manager.callNativeModule("CNHybridACCS", "registerACCSMessageHandler",
                new JSONArray().put(new JSONObject()).put("cb0"), (id, args) -> { });
        shadowOf(Looper.getMainLooper()).idle();

        push();

        List<Object[]> emitted = manager.getCurrentReactContext().getJSCalls();
        Object[] call = emitted.get(emitted.size() - 1);
        assertEquals("emit", call[1]);
        assertEquals("cnACCSMessageReceived", ((Object[]) call[2])[0]);
        assertTrue(String.valueOf(((Object[]) call[2])[1]), String.valueOf(((Object[]) call[2])[1]).contains("8-2-1103"));
    }

    private void push() {
        new AccsService().onData("guoguo", null, "data-1", PUSH.getBytes(Charset.forName("UTF-8")), null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
