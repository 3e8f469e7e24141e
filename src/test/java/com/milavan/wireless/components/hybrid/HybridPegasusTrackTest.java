package com.milavan.wireless.components.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReadableMap;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedPages;
import com.milavan.wireless.cdss.core.channel.ChannelContainer;
import com.milavan.wireless.pegasus.build.DataBuilder;
import com.milavan.wireless.pegasus.model.PegasusLog;
import com.milavan.wireless.pegasus.persistence.db.orm.api.DbApi;
import com.milavan.wireless.pegasus.transport.channel.ChannelTransporter;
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
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Weex and RN pages opened on their routes hand a link log to the app's Pegasus SDK through
 * "CNHybridPegasus.track" (registered by the Weex container's set-up and the RN container's
 * CNReactPackage); the start runs the SDK's init job (PegasusInitJob), so the log is kept in the
 * SDK's store and the page hears that it was taken.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridPegasusTrackTest {

    @Before
    public void start() {
        StartedApp.start();
    }

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void weexPageLogIsKept() throws Exception {
        WXSDKInstance instance = new WXSDKInstance(StartedPages.openWeexPage("https://m.example.com/weex/cabinet.js"));
        WXSDKEngine.callModuleMethod(instance, "CNHybridPegasus", "track", new JSONArray()
                .put("{\"pegasusLog\":{\"module\":\"weexParcel\",\"actionCode\":\"open_cabinet\",\"extraInfo\":\"cabinet 12\"}}")
                .put("cb0"));

        Map<?, ?> answer = (Map<?, ?>) instance.getCallbacks().get(0)[1];
        assertEquals(true, answer.get("success"));
        assertTrue(JSON.toJSONString(answer), JSON.parseObject(JSON.toJSONString(answer.get("data")))
                .getJSONObject("result").getBooleanValue("success"));
        assertKept("weexParcel", "open_cabinet");
    }

    @Test
    public void rnPageLogIsKept() throws Exception {
        ReactInstanceManager manager = StartedPages.rootView(StartedPages.openRNPage("cabinet", "{}")).getReactInstanceManager();
        List<Object[]> answers = new ArrayList<>();
        manager.callNativeModule("CNHybridPegasus", "track", new JSONArray()
                        .put(new JSONObject().put("pegasusLog", new JSONObject().put("module", "rnParcel")
                                .put("actionCode", "open_cabinet").put("extraInfo", "cabinet 13")))
                        .put("cb0"),
                (id, args) -> answers.add(args));
        shadowOf(Looper.getMainLooper()).idle();

        ReadableMap answer = (ReadableMap) answers.get(0)[0];
        assertTrue(answer.getBoolean("success"));
        assertTrue(answer.getMap("data").getMap("result").getBoolean("success"));
        assertKept("rnParcel", "open_cabinet");
    }

    /**
     * The upload run notes the last stored id, builds the content and sends it; a log stored
     * before the server's answer stays for the next run.
     */
    @Test
    public void logStoredWhileUploadWaitsIsKept() {
        DbApi.getInstance().save(new PegasusLog("weexParcel", "flow1", "open_cabinet"));
        long lastId = 0;
        for (PegasusLog stored : DbApi.getInstance().queryAll()) {
            lastId = Math.max(lastId, stored.id);
        }
        String content = DataBuilder.buildLogJson();
        new ChannelTransporter().upload(content, lastId);
        DbApi.getInstance().save(new PegasusLog("weexParcel", "flow1", "pick_up"));

        // The server's answer, as the channel hands it to the upload's listener.
        ChannelContainer.getListener("pegasus_upload").onSuccess("pegasus_upload", String.valueOf(content.hashCode()), "");

        List<String> left = new ArrayList<>();
        for (PegasusLog log : DbApi.getInstance().queryAll()) {
            left.add(log.actionCode);
        }
        assertEquals(Collections.singletonList("pick_up"), left);
    }

    /** The SDK stores the log off the calling thread. */
    private static void assertKept(String module, String actionCode) throws InterruptedException {
        boolean kept = false;
        for (int i = 0; i < 100 && !kept; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (PegasusLog log : DbApi.getInstance().queryAll()) {
                kept |= module.equals(log.module) && actionCode.equals(log.actionCode);
            }
            if (!kept) {
                Thread.sleep(30);
            }
        }
        assertTrue(kept);
    }
}
