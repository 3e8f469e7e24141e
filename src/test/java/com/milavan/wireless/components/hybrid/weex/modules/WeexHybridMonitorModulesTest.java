package com.milavan.wireless.components.hybrid.weex.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedPages;
import com.milavan.wireless.cdss.CdssFacade;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Weex pages commit monitor alarms ("CNHybridAppMonitor") and follow a sync topic
 * ("CNHybridDorado") through the modules WeexInitJob registers, by their names.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexHybridMonitorModulesTest {

    private WXSDKInstance instance;

    @Before
    public void registerAsTheAppDoes() {
        StartedApp.start();
        Activity page = StartedPages.openWeexPage("https://m.example.com/weex/monitor.js");
        instance = new WXSDKInstance(page);
    }

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void pageCommitsAFailedAlarm() throws Exception {
        WXSDKEngine.callModuleMethod(instance, "CNHybridAppMonitor", "alarm", new JSONArray()
                .put("{\"page\":\"weexSend\",\"point\":\"pay\",\"arg\":\"order-8\",\"success\":false,"
                        + "\"code\":\"E12\",\"message\":\"no station\"}").put("cb0"));

        assertTrue(JSON.toJSONString(answer(0)), JSON.toJSONString(answer(0)).contains("\"succeed\":true"));
        List<String> kept = monitorRecords();
        assertTrue(kept.toString(), kept.contains("alarm.fail weexSend pay order-8 E12 no station"));
    }

    @Test
    public void pageHearsItsTopicChangeUntilItLetsGo() throws Exception {
        WXSDKEngine.callModuleMethod(instance, "CNHybridDorado", "initAndRegisterTopic", new JSONArray()
                .put("{\"topic\":\"weex_parcel_topic\",\"needInitTopic\":false}").put("cb0").put("cb1"));
        CdssFacade.triggerRefreshNow("weex_parcel_topic");
        shadowOf(Looper.getMainLooper()).idle();
        Object[] change = instance.getCallbacks().get(instance.getCallbacks().size() - 1);
        assertEquals("cb1", change[0]);
        assertTrue(JSON.toJSONString(change[1]), JSON.toJSONString(change[1]).contains("weex_parcel_topic"));

        WXSDKEngine.callModuleMethod(instance, "CNHybridDorado", "unregisterTopic", new JSONArray()
                .put("{\"topic\":\"weex_parcel_topic\"}").put("cb2"));
        int before = instance.getCallbacks().size();
        CdssFacade.triggerRefreshNow("weex_parcel_topic");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, instance.getCallbacks().size());
    }

    private Object answer(int index) {
        shadowOf(Looper.getMainLooper()).idle();
        return instance.getCallbacks().get(index)[1];
    }

    @SuppressWarnings("unchecked")
    private static List<String> monitorRecords() throws Exception {
        Field records = AppMonitor.class.getDeclaredField("RECORDS");
        records.setAccessible(true);
        synchronized (records.get(null)) {
            return new ArrayList<>((List<String>) records.get(null));
        }
    }
}
