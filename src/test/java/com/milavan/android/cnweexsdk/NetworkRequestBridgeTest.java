package com.milavan.android.cnweexsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.StartedApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;

/**
 * A web page's "CNHybridNetRequest.cnNetworkRequest" goes to the gateway and the answer comes back
 * to the page through the WindVane bridge, in the app's web container, which registers the plug-ins.
 * An API the gateway does not serve comes back to the page as a failure with the gateway's code.
 * (Plug-in: CNWXMtopRequestForWindVane.)
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkRequestBridgeTest {

    private static final String REQUEST = "{\"method\":\"mtop.cainiao.guoguo.parcel.count\",\"v\":\"1.0\","
            + "\"needEcodeSign\":false,\"businessParam\":\"{}\"}";

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    private String success;
    private WVUCWebView page;

    @Before
    public void setUp() throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), "mtop.cainiao.guoguo.parcel.count.json"))) {
            out.write("{\"api\":\"mtop.cainiao.guoguo.parcel.count\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"count\":3}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
    }

    @After
    public void tearDown() {
        StartedApp.signOut();
        System.clearProperty("mtop.responses.dir");
        StartedApp.stop();
    }

    @Test
    public void webPageRequestIsAnsweredThroughTheBridge() throws Exception {
        StartedApp.start();
        StartedApp.signIn("1001:tester");
        page = new WVUCWebView(StartedApp.openWebPage("https://m.example.com/parcel/count.html"));

        assertTrue(WVJsBridge.getInstance().call(null, page, "CNHybridNetRequest", "cnNetworkRequest", REQUEST, new Answer()));
        awaitAnswer();
        JSONObject answered = JSON.parseObject(success).getJSONObject("data");
        assertEquals(true, answered.getBoolean("success"));
        assertEquals(3, answered.getJSONObject("data").getJSONObject("data").getIntValue("count"));

        success = null;
        WVJsBridge.getInstance().call(null, page, "CNHybridNetRequest", "cnNetworkRequest",
                REQUEST.replace("parcel.count", "parcel.unknown"), new Answer());
        awaitAnswer();
        JSONObject failed = JSON.parseObject(success).getJSONObject("data");
        assertEquals(false, failed.getBoolean("success"));
        assertEquals("FAIL_SYS_SERVICE_NOT_EXIST", failed.getJSONObject("error").getString("netErrorCode"));
    }

    /** The gateway answers on the main looper. */
    private void awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 100 && success == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private class Answer implements WVCallBackContext.ResultCallback {
        @Override
        public void onSuccess(String result) {
            success = result;
        }

        @Override
        public void onError(String result) {
        }

        @Override
        public void onEvent(String event, String data) {
        }
    }
}
