package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.milavan.wireless.StartedApp;
import com.milavan.wireless.eventbus.event.WindVaneAccsEvent;
import com.milavan.wireless.utils.SharedPreUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

/**
 * A page in the app's web container registers with "CNHybridACCS.registerACCSMessageHandler" for the push channel's messages:
 * the app turns its web-page switch on, and each message the push handling posts
 * (WindVaneAccsEvent) reaches the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class WindVaneAccsMessagePluginTest {

    private String success;

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void registeredPageHearsPushMessages() {
        StartedApp.start();
        FragmentActivity page = StartedApp.openWebPage("https://m.example.com/station/notices.html");

        EventBus.getDefault().post(new WindVaneAccsEvent("{\"type\":\"early\"}"));
        assertTrue(WVJsBridge.getInstance().call(page, null, "CNHybridACCS", "registerACCSMessageHandler", "{}", new Answer()));
        assertNotNull(success);
        assertTrue(SharedPreUtils.getInstance().getAccsWindvaneSwitch());

        success = null;
        EventBus.getDefault().post(new WindVaneAccsEvent(""));
        assertNull(success);
        EventBus.getDefault().post(new WindVaneAccsEvent("{\"type\":\"pickup\",\"code\":\"8-2-1103\"}"));
        assertNotNull(success);
        assertTrue(success, success.replace(" ", "").contains("8-2-1103"));
        assertTrue(success, success.replace(" ", "").contains("\"serviceId\":\"guoguo\""));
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
