package com.milavan.commonlibrary.weex.module;

import static org.junit.Assert.assertEquals;

import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.commonlibrary.navigation.Navigation;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedPages;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * A Weex page renames a bottom tab through "CNHybridNavNameSetting" (registered by WeexInitJob,
 * where the app's other Weex init puts it): the name is kept and the tab bar reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public class CNHybridNavNameSettingTest {

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void pageRenamesABottomTab() throws Exception {
        StartedApp.start();
        WXSDKInstance page = new WXSDKInstance(StartedPages.openWeexPage("https://m.example.com/weex/tabs.js"));

        WXSDKEngine.callModuleMethod(page, "CNHybridNavNameSetting", "settingNavName", new JSONArray()
                .put("{\"key\":\"" + Navigation.PICKUP_KEY + "\",\"name\":\"Collect\"}").put("response").put("saved"));

        Object[] answer = page.getCallbacks().get(page.getCallbacks().size() - 1);
        assertEquals("saved", answer[0]);
        assertEquals(true, ((Map<?, ?>) answer[1]).get(CNWXConstant.WEEX_BUSINESS_SUCCESS));
        assertEquals("Collect", Navigation.getNavName(Navigation.PICKUP_KEY));
    }
}
