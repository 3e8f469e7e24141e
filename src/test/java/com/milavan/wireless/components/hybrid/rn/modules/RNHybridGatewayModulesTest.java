package com.milavan.wireless.components.hybrid.rn.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReadableMap;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedPages;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * RN pages send requests to the backend through the modules CNReactPackage builds
 * ("mtop", "CNHybridNetRequest", the share password of "CNHybridTaoKouLing" and a pit's operation
 * content through the ad engine, "CNOperationHybrid"); the gateway's
 * answer comes back to the page. The user signs in
 * through the app's own login first, as the requests ask for a session.
 */
@RunWith(RobolectricTestRunner.class)
public class RNHybridGatewayModulesTest {

    @Rule
    public TemporaryFolder gateway = new TemporaryFolder();

    private final List<Object[]> answers = new ArrayList<>();
    private ReactInstanceManager manager;

    @Before
    public void startTheRNHostSignedIn() throws Exception {
        try (FileWriter out = new FileWriter(new File(gateway.getRoot(), "mtop.cainiao.guoguo.parcel.count.json"))) {
            out.write("{\"api\":\"mtop.cainiao.guoguo.parcel.count\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"count\":4}}");
        }
        System.setProperty("mtop.responses.dir", gateway.getRoot().getAbsolutePath());

        StartedApp.start();
        StartedApp.signIn("1002:rn-tester");

        Activity activity = StartedPages.openRNPage("gateway", "{}");
        manager = StartedPages.rootView(activity).getReactInstanceManager();
    }

    @After
    public void signOut() {
        StartedApp.signOut();
        System.clearProperty("mtop.responses.dir");
        StartedApp.stop();
    }

    @Test
    public void pageSendsAGatewayCall() throws Exception {
        call("mtop", "send", request("mtop.cainiao.guoguo.parcel.count"));
        ReadableMap answered = ((ReadableMap) answers.get(0)[0]).getMap("data");
        assertTrue(answered.getBoolean("success"));
        assertEquals(4, answered.getMap("data").getMap("data").getInt("count"));

        call("mtop", "send", request("mtop.cainiao.guoguo.parcel.unknown"));
        ReadableMap failed = ((ReadableMap) answers.get(1)[0]).getMap("data");
        assertFalse(failed.getBoolean("success"));
        assertEquals("FAIL_SYS_SERVICE_NOT_EXIST", failed.getString("errorCode"));
    }

    @Test
    public void pageSendsANetworkRequest() throws Exception {
        call("CNHybridNetRequest", "cnNetworkRequest", request("mtop.cainiao.guoguo.parcel.count").put("isNeedWua", false));
        ReadableMap answered = ((ReadableMap) answers.get(0)[0]).getMap("data");
        assertTrue(answered.getBoolean("success"));
        assertTrue(answered.getMap("data").toString(), answered.getMap("data").toString().contains("\"count\":4"));

        call("CNHybridNetRequest", "cnNetworkRequest", request("mtop.cainiao.guoguo.parcel.unknown").put("isNeedWua", false));
        ReadableMap failed = ((ReadableMap) answers.get(1)[0]).getMap("data");
        assertFalse(failed.getBoolean("success"));
        assertEquals("FAIL_SYS_SERVICE_NOT_EXIST", failed.getMap("error").getString("netErrorCode"));
    }

    @Test
    public void pageGetsASharePassword() throws Exception {
        try (FileWriter out = new FileWriter(new File(gateway.getRoot(), "mtop.taobao.sharepassword.genpassword.json"))) {
            out.write("{\"api\":\"mtop.taobao.sharepassword.genpassword\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"password\":\"$Rn34Ef$\",\"validDate\":\"7\",\"url\":\"https://s.example.com/r2\","
                    + "\"longUrl\":\"https://m.example.com/long/r2\",\"content\":\"Open $Rn34Ef$ https://s.example.com/r2\"}}");
        }
        call("CNHybridTaoKouLing", "createTaokouling", new JSONObject().put("title", "My parcel")
                .put("targetUrl", "https://m.milavan.com/p/10").put("replaceTaobaoShortURL", true)
                .put("openAppName", "").put("commonImageURL", "").put("senderNick", "rn-tester").put("bizScene", 1)
                .put("behavior", "").put("behaviorDict", new JSONObject()));

        ReadableMap answered = ((ReadableMap) answers.get(0)[0]).getMap("data");
        assertEquals("$Rn34Ef$", answered.getString("password"));
        assertEquals("Open $Rn34Ef$ https://m.milavan.com/p/10", answered.getString("content"));
        assertEquals("https://s.example.com/r2", answered.getString("shortUrl"));
    }

    @Test
    public void pageGetsTheOperationContentOfAPit() throws Exception {
        try (FileWriter out = new FileWriter(new File(gateway.getRoot(), "mtop.milavan.guoguo.nbnetflow.ads.show.json"))) {
            out.write("{\"api\":\"mtop.milavan.guoguo.nbnetflow.ads.show\",\"v\":\"1.1\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"result\":[{\"id\":31,\"pitId\":1881,\"materialContentMapper\":"
                    + "\"{\\\"title\\\":\\\"Free pick-up week\\\"}\"}]}}");
        }
        call("CNOperationHybrid", "queryPitDataFromServer", new JSONObject().put("pitId", 1881).put("bizName", "rnHome"));

        ReadableMap answered = (ReadableMap) answers.get(0)[0];
        assertTrue(answered.getBoolean("success"));
        ReadableMap ad = answered.getMap("data").getArray("list").getMap(0);
        assertEquals(31, ad.getInt("id"));
        assertEquals("Free pick-up week", ad.getString("title"));
    }

    private static JSONObject request(String api) throws Exception {
        return new JSONObject().put("method", api).put("v", "1.0").put("needEcodeSign", false).put("businessParam", "{}");
    }

    /** The gateway answers on the main looper. */
    private void call(String module, String method, JSONObject params) throws Exception {
        int before = answers.size();
        manager.callNativeModule(module, method, new JSONArray().put(params).put("cb" + before),
                (id, args) -> answers.add(args));
        for (int i = 0; i < 100 && answers.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
