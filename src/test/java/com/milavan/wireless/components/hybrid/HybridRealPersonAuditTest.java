package com.milavan.wireless.components.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReadableMap;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedPages;
import com.milavan.wireless.components.rpverify.RPVerifyStatus;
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
 * Web, Weex and RN pages ask "CNHybridGGRealPersonAudit.getAuditStatus" for the user's real-person
 * verification state; the app asks the backend. A user who is not signed in gets the app's own
 * answer: the check could not be made (CNAUDIT_ERROR).
 */
@RunWith(RobolectricTestRunner.class)
public class HybridRealPersonAuditTest {

    private static final int ERROR = RPVerifyStatus.CNAUDIT_ERROR.getStatus();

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
    public void signedOutWebPageIsToldTheCheckFailed() throws Exception {
        page = StartedApp.openWebPage("https://m.example.com/audit/status.html");
        final String[] success = new String[1];
        WVJsBridge.getInstance().call(page, null, "CNHybridGGRealPersonAudit", "getAuditStatus", "{}",
                new WVCallBackContext.ResultCallback() {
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
        for (int i = 0; i < 100 && success[0] == null; i++) {
            idle();
        }
        assertNotNull(success[0]);
        assertEquals(ERROR, new JSONObject(success[0]).getJSONObject("data").getInt("auditState"));
    }

    @Test
    public void signedOutWeexPageIsToldTheCheckFailed() throws Exception {
        page = StartedPages.openWeexPage("https://m.example.com/weex/audit.js");
        WXSDKInstance instance = new WXSDKInstance(page);
        WXSDKEngine.callModuleMethod(instance, "CNHybridGGRealPersonAudit", "getAuditStatus", new JSONArray().put("{}").put("cb0"));
        for (int i = 0; i < 100 && instance.getCallbacks().isEmpty(); i++) {
            idle();
        }
        Map<?, ?> data = (Map<?, ?>) ((Map<?, ?>) instance.getCallbacks().get(0)[1]).get(CNWXConstant.WEEX_API_DATA);
        assertEquals(ERROR, ((Number) data.get("auditState")).intValue());
    }

    @Test
    public void signedOutRNPageIsToldTheCheckFailed() throws Exception {
        page = StartedPages.openRNPage("audit", "{}");
        ReactInstanceManager manager = StartedPages.rootView(page).getReactInstanceManager();
        List<Object[]> answers = new ArrayList<>();
        manager.callNativeModule("CNHybridGGRealPersonAudit", "getAuditStatus", new JSONArray().put(new JSONObject()).put("cb0"),
                (id, args) -> answers.add(args));
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            idle();
        }
        ReadableMap answer = (ReadableMap) answers.get(0)[0];
        assertTrue(answer.getBoolean("success"));
        assertEquals(ERROR, answer.getMap("data").getInt("auditState"));
    }

    /** The gateway answers on the main looper. */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(30);
    }
}
