package com.milavan.wireless.hybrid.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.milavan.android.cnweexsdk.base.CNWXPageActivity;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.StartedApp;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * A page in the Weex container (guoguo://go/weex/weexPage with its bundle's address, as the
 * router's provider gives it), opened after the start: the container stays open and renders the
 * page's bundle (the Weex host draws nothing); the page asks the app's "CNDevice" plug-in through
 * the "windvane" module to call a number: the dial screen opens and the page hears the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class WXWindVaneModuleTest {

    @Test
    public void weexPageDialsANumberThroughTheDevicePlugin() throws Exception {
        StartedApp.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://m.milavan.com/weex/help.js");
        Router.from(from).withExtras(bundle).toUri("guoguo://go/weex/weexPage");
        shadowOf(Looper.getMainLooper()).idle();
        Intent route = shadowOf(from).getNextStartedActivity();
        assertEquals(CNWXPageActivity.class.getName(), route.getComponent().getClassName());
        CNWXPageActivity container = Robolectric.buildActivity(CNWXPageActivity.class, route).setup().get();
        // The container loads its bundle a moment after it is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertFalse(container.isFinishing());
        Field instance = CNWXPageActivity.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        WXSDKInstance page = (WXSDKInstance) instance.get(container);
        assertNotNull(page);
        assertEquals("https://m.milavan.com/weex/help.js", page.getBundleUrl());

        WXSDKEngine.callModuleMethod(page, "windvane", "call", new JSONArray()
                .put("{\"class\":\"CNDevice\",\"method\":\"callPhone\",\"data\":{\"phoneNumber\":\"95338\"}}")
                .put("dialled").put("failed"));
        Intent dial = shadowOf(container).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95338", dial.getDataString());
        List<Object[]> answers = page.getCallbacks();
        assertEquals("dialled", answers.get(answers.size() - 1)[0]);
    }
}
