package com.milavan.wireless.components.hybrid.weex.modules;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedPages;
import com.milavan.wireless.eventbus.event.PackageListDataRefreshEvent;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Weex pages call the app's modules by the names its init job (WeexInitJob) registers.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexBridgeModulesTest {

    private WXSDKInstance instance;

    @Before
    public void registerAsTheAppDoes() {
        StartedApp.start();
        Activity page = StartedPages.openWeexPage("https://m.example.com/weex/parcel.js");
        instance = new WXSDKInstance(page);
    }

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void signedOutPageIsToldSo() throws Exception {
        WXSDKEngine.callModuleMethod(instance, "CNHybridLogin", "isLogin", new JSONArray().put("{}").put("cb1"));

        Object[] answer = instance.getCallbacks().get(0);
        assertEquals("cb1", answer[0]);
        Map<?, ?> option = (Map<?, ?>) answer[1];
        assertEquals(true, option.get(CNWXConstant.WEEX_BUSINESS_SUCCESS));
        assertEquals(false, ((Map<?, ?>) option.get(CNWXConstant.WEEX_API_DATA)).get("isLogin"));
    }

    @Test
    public void pageAsksWhetherAnAppIsInstalled() throws Exception {
        String own = "{\"packageName\":\"" + instance.getContext().getPackageName() + "\"}";
        WXSDKEngine.callModuleMethod(instance, "CNHybridNativeDetector", "isAppInstalled", new JSONArray().put(own).put("cb1"));
        WXSDKEngine.callModuleMethod(instance, "CNHybridNativeDetector", "isAppInstalled",
                new JSONArray().put("{\"packageName\":\"com.example.absent\"}").put("cb2"));

        assertEquals(true, data(0).get("appInstalled"));
        assertEquals(false, data(1).get("appInstalled"));
    }

    @Test
    public void pageNotificationRefreshesThePackageList() throws Exception {
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        try {
            WXSDKEngine.callModuleMethod(instance, "CNHybridNotificationCenter", "sendNotification",
                    new JSONArray().put("{\"name\":\"cn_notification_package_list_update\"}").put("cb1"));
            assertEquals(1, receiver.refreshes);
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
    }

    private Map<?, ?> data(int index) {
        return (Map<?, ?>) ((Map<?, ?>) instance.getCallbacks().get(index)[1]).get(CNWXConstant.WEEX_API_DATA);
    }

    public static class Receiver {
        int refreshes;

        public void onEvent(PackageListDataRefreshEvent event) {
            refreshes++;
        }
    }
}
