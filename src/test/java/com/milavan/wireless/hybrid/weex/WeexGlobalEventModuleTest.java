package com.milavan.wireless.hybrid.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.taobao.windvane.service.WVEventService;

import com.milavan.wireless.StartedApp;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * A Weex page listens for a global event through "globalEvent" (registered by the start's
 * WindVane job through WindVanePluginRegistry): a WindVane event naming it reaches the page with
 * its JSON data.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexGlobalEventModuleTest {

    @Test
    public void pageHearsAWindVaneEventAsAGlobalEvent() throws Exception {
        StartedApp.start();
        WXSDKInstance instance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
        WXSDKEngine.callModuleMethod(instance, "globalEvent", "addEventListener",
                new JSONArray().put("parcelArrived").put("cb1"));
        int before = instance.getCallbacks().size();

        WVEventService.getInstance().onEvent(WVEventService.WV_NORMAL_EVENT, null, "parcelArrived", "{\"mailNo\":\"MN-7\"}");

        assertTrue(instance.getCallbacks().size() > before);
        Object[] heard = instance.getCallbacks().get(instance.getCallbacks().size() - 1);
        assertEquals("parcelArrived", heard[0]);
        assertEquals("MN-7", ((Map<?, ?>) heard[1]).get("mailNo"));
    }
}
