package com.milavan.wireless.utils.userconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.StartedApp;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A web page reads the user's package settings through "CNPackageUserConfigHybrid" (the web
 * container's plug-in): after a sign-out and a sign-in as another account the settings kept for
 * the first account are gone, so the page's next read asks the gateway and gets the new account's.
 */
@RunWith(RobolectricTestRunner.class)
public class UserConfigAccountChangeTest {

    private static final String API = "mtop.milavan.guoguo.package.search.config";

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void stopTheApp() {
        StartedApp.signOut();
        System.clearProperty("mtop.responses.dir");
        StartedApp.stop();
    }

    @Test
    public void anotherAccountGetsItsOwnSettings() throws Exception {
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        StartedApp.start();
        StartedApp.signIn("2001:alice");
        answerSettings("{\\\"scan_image_auth\\\":\\\"1\\\"}");
        assertEquals("1", readSetting(StartedApp.openWebPage("https://m.example.com/package/settings.html")));

        StartedApp.signOut();
        StartedApp.signIn("2002:bob");
        answerSettings("{\\\"scan_image_auth\\\":\\\"0\\\"}");
        assertEquals("0", readSetting(StartedApp.openWebPage("https://m.example.com/package/settings.html")));
    }

    /** The gateway's answer for the signed-in account: its settings as the model's JSON text. */
    private void answerSettings(String model) throws Exception {
        Files.write(new File(answers.getRoot(), API + ".json").toPath(), ("{\"api\":\"" + API + "\",\"v\":\"1.0\","
                + "\"ret\":[\"SUCCESS::ok\"],\"data\":{\"model\":\"" + model + "\"}}").getBytes(StandardCharsets.UTF_8));
    }

    /** The page's read of its setting, as the web container hands it to the plug-in. */
    private String readSetting(Activity page) {
        final String[] answer = new String[1];
        assertTrue(WVJsBridge.getInstance().call(page, null, "CNPackageUserConfigHybrid", "getConfig",
                "{\"clientKey\":\"scan_image_auth\"}", new WVCallBackContext.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        answer[0] = result;
                    }

                    @Override
                    public void onError(String result) {
                    }

                    @Override
                    public void onEvent(String event, String data) {
                    }
                }));
        for (int i = 0; i < 20 && answer[0] == null; i++) {
            StartedApp.idle();
        }
        JSONObject result = JSON.parseObject(answer[0]);
        assertTrue(answer[0], result.getBooleanValue("success"));
        return result.getJSONObject("data").getString("result");
    }
}
