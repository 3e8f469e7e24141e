package com.milavan.wireless.components.hybrid.rn.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReadableMap;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedPages;
import com.milavan.wireless.cdss.CdssFacade;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * RN pages commit monitor alarms ("CNHybridAppMonitor") and follow a sync topic ("CNHybridDorado")
 * through the modules CNReactPackage builds, by their names.
 */
@RunWith(RobolectricTestRunner.class)
public class RNHybridMonitorModulesTest {

    private final List<Object[]> answers = new ArrayList<>();
    private ReactInstanceManager manager;

    @Before
    public void startTheRNHost() throws Exception {
        StartedApp.start();
        Activity activity = StartedPages.openRNPage("monitor", "{}");
        manager = StartedPages.rootView(activity).getReactInstanceManager();
    }

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void pageCommitsMonitorAlarms() throws Exception {
        call("CNHybridAppMonitor", "alarm", new JSONObject().put("page", "rnSend").put("point", "submit")
                .put("arg", "order-7").put("success", true));
        call("CNHybridAppMonitor", "alarm", new JSONObject().put("page", "rnSend").put("point", "pay")
                .put("arg", "order-7").put("success", false).put("code", "E12").put("message", "no station"));

        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));
        assertTrue(((ReadableMap) answers.get(1)[0]).getBoolean("success"));
        List<String> kept = monitorRecords();
        assertTrue(kept.toString(), kept.contains("alarm.success rnSend submit order-7"));
        assertTrue(kept.toString(), kept.contains("alarm.fail rnSend pay order-7 E12 no station"));
    }

    @Test
    public void pageHearsItsTopicChangeUntilItLetsGo() throws Exception {
        call("CNHybridDorado", "initAndRegisterTopic", new JSONObject().put("topic", "rn_parcel_topic")
                .put("needInitTopic", false).put("__CN_HYBRID_RESPONSE_CONTEXT__", "ctx-1"));
        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));

        CdssFacade.triggerRefreshNow("rn_parcel_topic");
        List<Object[]> emitted = manager.getCurrentReactContext().getJSCalls();
        Object[] change = emitted.get(emitted.size() - 1);
        assertEquals("cnDoradoDataChanged", ((Object[]) change[2])[0]);
        ReadableMap data = ((ReadableMap) ((Object[]) change[2])[1]).getMap("data");
        assertEquals("rn_parcel_topic", data.getString("topic"));
        assertEquals("ctx-1", data.getString("__CN_HYBRID_RESPONSE_CONTEXT__"));

        call("CNHybridDorado", "unregisterTopic", new JSONObject().put("topic", "rn_parcel_topic"));
        assertTrue(((ReadableMap) answers.get(1)[0]).getBoolean("success"));
        int before = manager.getCurrentReactContext().getJSCalls().size();
        CdssFacade.triggerRefreshNow("rn_parcel_topic");
        assertEquals(before, manager.getCurrentReactContext().getJSCalls().size());
    }

    @SuppressWarnings("unchecked")
    private static List<String> monitorRecords() throws Exception {
        Field records = AppMonitor.class.getDeclaredField("RECORDS");
        records.setAccessible(true);
        synchronized (records.get(null)) {
            return new ArrayList<>((List<String>) records.get(null));
        }
    }

    private void call(String module, String method, JSONObject params) throws Exception {
        manager.callNativeModule(module, method, new JSONArray().put(params).put("cb" + answers.size()),
                (id, args) -> answers.add(args));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
