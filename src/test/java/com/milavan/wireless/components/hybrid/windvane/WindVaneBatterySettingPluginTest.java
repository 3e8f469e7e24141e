package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.webview.WVWebView;

import com.milavan.wireless.StartedApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A page asks "CNHybirdGoToBatterySetting" (registered by the app's web container) to open the phone
 * maker's battery settings: on a Xiaomi phone the app opens its hidden-power list, and the app
 * notes that the user was sent there.
 */
@RunWith(RobolectricTestRunner.class)
public class WindVaneBatterySettingPluginTest {

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void pageOpensTheBatterySettingsAndTheAppNotesIt() {
        ShadowBuild.setBrand("Xiaomi");
        Application app = RuntimeEnvironment.getApplication();
        StartedApp.start();
        FragmentActivity page = StartedApp.openWebPage("https://m.example.com/settings/keep-alive.html");

        WVJsBridge.getInstance().call(page, new WVWebView(page), "CNHybirdGoToBatterySetting", "gotoBatterySetting",
                "{}", new WVCallBackContext.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onError(String result) {
                    }

                    @Override
                    public void onEvent(String event, String data) {
                    }
                });

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("miui.intent.action.POWER_HIDE_MODE_APP_LIST", started.getAction());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("keep_alive_flag_key", false));
    }

    @Test
    public void pageOnAnotherPhoneIsToldTheActionSucceeded() {
        ShadowBuild.setBrand("Google");
        StartedApp.start();
        FragmentActivity page = StartedApp.openWebPage("https://m.example.com/settings/keep-alive.html");
        final List<String> answers = new ArrayList<>();

        boolean handled = WVJsBridge.getInstance().call(page, new WVWebView(page), "CNHybirdGoToBatterySetting",
                "gotoBatterySetting", "{}", new WVCallBackContext.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        answers.add("success");
                    }

                    @Override
                    public void onError(String result) {
                        answers.add("error " + result);
                    }

                    @Override
                    public void onEvent(String event, String data) {
                    }
                });

        assertTrue(handled);
        assertEquals(Collections.singletonList("success"), answers);
    }
}
