package com.milavan.wireless.components.hybrid.weex.modules;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * A Weex page asks "CNHybridConfigCenter.getConfig" (the name WeexComponent registers) for an orange
 * value: the answer goes to the page's callback id with the value; unreadable params answer a
 * failure to the same id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigCenterModuleTest {

    @Test
    public void pageReadsConfigThroughTheModule() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WXSDKEngine.registerModule("CNHybridConfigCenter", CNHybridConfigCenterModule.class);
        WXSDKInstance instance = new WXSDKInstance(app);

        JSONArray args = new JSONArray()
                .put("{\"platform\":\"orange\",\"namespace\":\"guoguo_hybrid\",\"key\":\"mail_switch\"}")
                .put("cb1");
        WXSDKEngine.callModuleMethod(instance, "CNHybridConfigCenter", "getConfig", args);

        Object[] answer = instance.getCallbacks().get(0);
        assertEquals("cb1", answer[0]);
        Map<?, ?> option = (Map<?, ?>) answer[1];
        assertEquals(true, option.get(CNWXConstant.WEEX_BUSINESS_SUCCESS));
        assertEquals("", ((Map<?, ?>) option.get(CNWXConstant.WEEX_API_DATA)).get("value"));

        WXSDKEngine.callModuleMethod(instance, "CNHybridConfigCenter", "getConfig", new JSONArray().put("null").put("cb2"));

        Object[] failure = instance.getCallbacks().get(1);
        assertEquals("cb2", failure[0]);
        assertEquals(false, ((Map<?, ?>) failure[1]).get(CNWXConstant.WEEX_BUSINESS_SUCCESS));
    }
}
