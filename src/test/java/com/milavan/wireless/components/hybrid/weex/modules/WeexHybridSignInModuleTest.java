package com.milavan.wireless.components.hybrid.weex.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedPages;
import com.milavan.wireless.utils.RuntimeUtils;
import com.taobao.login4android.Login;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A Weex page on the generic Weex route asks "CNHybridLogin" (CNHybridLoginModule, which the
 * container's set-up, WeexInitJob, registers after the SDK's own CNWXLoginModule under the same
 * name) to sign the user in: the app's login flow runs,
 * and the page hears the outcome both on its popLoginView callback and on the login handler it
 * registered, which also hears the sign-out (the app's login receiver posts the login and logout
 * events the handler listens for); the page then reads the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexHybridSignInModuleTest {

    private WXSDKInstance instance;

    @After
    public void signOut() throws Exception {
        if (instance != null) {
            WXSDKEngine.callModuleMethod(instance, "CNHybridLogin", "unregisterLoginHandler",
                    new JSONArray().put("{}").put("").put(""));
        }
        System.clearProperty(Login.ACCOUNT_SETTING);
        Login.logout(null);
        shadowOf(Looper.getMainLooper()).idle();
        StartedApp.stop();
    }

    @Test
    public void pageSignsTheUserInAndItsHandlerHearsIt() throws Exception {
        StartedApp.start();
        instance = new WXSDKInstance(StartedPages.openWeexPage("https://m.example.com/weex/mine.js"));
        System.setProperty(Login.ACCOUNT_SETTING, "2001:alice");

        WXSDKEngine.callModuleMethod(instance, "CNHybridLogin", "registerLoginHandler",
                new JSONArray().put("{}").put("ack").put("status"));
        WXSDKEngine.callModuleMethod(instance, "CNHybridLogin", "popLoginView",
                new JSONArray().put("{\"force\":false,\"useTaobaoSSO\":false}").put("").put("popped"));
        for (int i = 0; i < 50 && byId(instance.getCallbacks()).size() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(RuntimeUtils.isLogin());
        Map<String, Object> heard = byId(instance.getCallbacks());
        assertEquals(true, ((Map<?, ?>) heard.get("ack")).get(CNWXConstant.WEEX_BUSINESS_SUCCESS));
        assertEquals(true, data(heard.get("popped"), CNWXConstant.WEEX_API_DATA).get("isLogin"));
        assertEquals(true, data(heard.get("status"), "data").get("isLogin"));
        WXSDKEngine.callModuleMethod(instance, "CNHybridLogin", "getUserInfo",
                new JSONArray().put("{}").put("").put("user"));
        assertEquals("2001", data(byId(instance.getCallbacks()).get("user"), CNWXConstant.WEEX_API_DATA).get("user_id"));

        Login.logout(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, data(byId(instance.getCallbacks()).get("status"), "data").get("isLogin"));
    }

    private static Map<String, Object> byId(List<Object[]> callbacks) {
        Map<String, Object> heard = new HashMap<>();
        for (Object[] callback : callbacks) {
            heard.put(String.valueOf(callback[0]), callback[1]);
        }
        return heard;
    }

    private static Map<?, ?> data(Object option, String key) {
        return (Map<?, ?>) ((Map<?, ?>) option).get(key);
    }
}
