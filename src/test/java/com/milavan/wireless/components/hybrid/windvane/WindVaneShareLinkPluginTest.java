package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.milavan.wireless.StartedApp;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A page in the app's web container asks "CNHybridTaoKouLing.createTaokouling" for a share password: the plug-in asks the
 * gateway (mtop.taobao.sharepassword.genpassword) and hands the password and the share text back,
 * with the short link in the text swapped for the page's own link when it asks for that.
 */
@RunWith(RobolectricTestRunner.class)
public class WindVaneShareLinkPluginTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    private String success;
    private String error;
    private Activity page;

    @Before
    public void openThePage() {
        System.setProperty("mtop.responses.dir", answers.getRoot().getPath());
        StartedApp.start();
        page = StartedApp.openWebPage("https://m.milavan.com/p/9");
    }

    @After
    public void tearDown() {
        System.clearProperty("mtop.responses.dir");
        StartedApp.stop();
    }

    @Test
    public void pageGetsASharePassword() throws Exception {
        String envelope = "{\"api\":\"mtop.taobao.sharepassword.genpassword\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                + "\"data\":{\"password\":\"$Ab12Cd$\",\"validDate\":\"7\",\"url\":\"https://s.example.com/x1\","
                + "\"longUrl\":\"https://m.example.com/long/x1\",\"content\":\"Open $Ab12Cd$ https://s.example.com/x1\"}}";
        try (FileOutputStream out = new FileOutputStream(new File(answers.getRoot(), "mtop.taobao.sharepassword.genpassword.json"))) {
            out.write(envelope.getBytes(StandardCharsets.UTF_8));
        }

        assertTrue(call("{\"title\":\"My parcel\",\"targetUrl\":\"https://m.milavan.com/p/9\",\"replaceTaobaoShortURL\":true}"));
        JSONObject data = new JSONObject(success).getJSONObject("data");
        assertEquals("$Ab12Cd$", data.getString("password"));
        assertEquals("Open $Ab12Cd$ https://m.milavan.com/p/9", data.getString("content"));
        assertEquals("https://s.example.com/x1", data.getString("shortUrl"));
        assertNull(error);
    }

    @Test
    public void pageIsToldWhenNoPasswordComes() {
        assertTrue(call("{\"title\":\"My parcel\",\"targetUrl\":\"https://m.milavan.com/p/9\",\"replaceTaobaoShortURL\":false}"));
        assertNull(success);
        assertNotNull(error);
    }

    private boolean call(String params) {
        success = null;
        error = null;
        boolean handled = WVJsBridge.getInstance().call(page, null, "CNHybridTaoKouLing", "createTaokouling", params, new Answer());
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    private class Answer implements WVCallBackContext.ResultCallback {
        @Override
        public void onSuccess(String result) {
            success = result;
        }

        @Override
        public void onError(String result) {
            error = result;
        }

        @Override
        public void onEvent(String event, String data) {
        }
    }
}
