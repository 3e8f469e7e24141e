package com.milavan.android.cnweexsdk.weex.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.milavan.android.cnweexsdk.base.CNWXInit;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.weex.view.CNWXCommonProgressDialog;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Weex pages call the modules by the names CNWXInit.initWeex registers: the key-value store keeps,
 * gives back and removes a page's value, the toast shows the page's text, the loading module shows
 * and hides the waiting dialog, and the phone service hands an SMS on to the message editor.
 * (Modules: CNWXKeyValueStorageModule, CNWXToast, CNWXLoadingModule, CNWXHybridDailPhoneAndSMSModule.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CNWXModulesTest {

    private Application app;
    private Activity screen;
    private WXSDKInstance page;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CNWXInit.initWeex(app);
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        page = new WXSDKInstance(screen);
        // The waiting dialog is one for the process; a Weex container an earlier test opened (and
        // never closed) made it on its own screen.
        CNWXCommonProgressDialog.getInstance(screen).destroy();
    }

    private Map<?, ?> call(String module, String method, String params) throws Exception {
        String callback = "cb" + page.getCallbacks().size();
        WXSDKEngine.callModuleMethod(page, module, method, new JSONArray().put(params).put(callback));
        Object[] answer = page.getCallbacks().get(page.getCallbacks().size() - 1);
        assertEquals(callback, answer[0]);
        Map<?, ?> option = (Map<?, ?>) answer[1];
        assertEquals(true, option.get(CNWXConstant.WEEX_BUSINESS_SUCCESS));
        return (Map<?, ?>) option.get(CNWXConstant.WEEX_API_DATA);
    }

    @Test
    public void keyValueStorageKeepsAndRemovesAPagesValue() throws Exception {
        String key = "{\"moduleName\":\"send\",\"key\":\"lastCity\"";
        assertEquals(true, call("CNHybridKeyValueStorage", "saveStorage", key + ",\"value\":\"Hangzhou\"}").get("didSave"));
        assertEquals("Hangzhou", app.getSharedPreferences("send", 0).getString("lastCity", null));
        assertEquals("Hangzhou", call("CNHybridKeyValueStorage", "loadStorage", key + "}").get("value"));

        assertEquals(true, call("CNHybridKeyValueStorage", "removeStorage", key + "}").get("didRemove"));
        assertFalse(call("CNHybridKeyValueStorage", "loadStorage", key + "}").containsKey("value"));
    }

    @Test
    public void toastShowsThePagesText() throws Exception {
        WXSDKEngine.callModuleMethod(page, "CNHybridToast", "showToast",
                new JSONArray().put("{\"content\":\"Parcel saved\",\"timeInSeconds\":2}").put("cb"));
        assertEquals("Parcel saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadingShowsAndHidesTheWaitingDialog() throws Exception {
        WXSDKEngine.callModuleMethod(page, "CNHybridLoading", "showLoading", new JSONArray().put("{}").put("cb"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        WXSDKEngine.callModuleMethod(page, "CNHybridLoading", "hideLoading", new JSONArray().put("{}"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void phoneServiceOpensTheMessageEditor() throws Exception {
        WXSDKEngine.callModuleMethod(page, "CNHybridPhoneService", "sendMessageSMS",
                new JSONArray().put("{\"phoneNumber\":\"10086\",\"content\":\"Pick-up code 8-2-1030\"}").put("cb"));
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("smsto:10086", sent.getDataString());
        assertEquals("Pick-up code 8-2-1030", sent.getStringExtra("sms_body"));
    }
}
