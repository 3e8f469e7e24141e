package com.milavan.wireless.packagelist.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.milavan.wireless.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * In a debug build the package list's script manager listens for "android.intent.action.cn.debugjs"
 * and reloads its script from the URL the broadcast carries.
 */
@RunWith(RobolectricTestRunner.class)
public class ReInitJSBroadCastTest {

    @After
    public void release() {
        AppUtils.isDebugMode = false;
    }

    @Test
    public void debugBroadcastHandsTheScriptUrlToTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> heard = new ArrayList<String>();
        ReInitJSBroadCast.IBroadcastReceiveListener listener = new ReInitJSBroadCast.IBroadcastReceiveListener() {
            @Override
            public void onDebugJSReceive(String url, boolean enableJSDebug) {
                heard.add(url + " " + enableJSDebug);
            }
        };

        ReInitJSBroadCast release = new ReInitJSBroadCast();
        release.registerListener(listener);
        app.sendBroadcast(new Intent("android.intent.action.cn.debugjs").putExtra("jsurl", "http://127.0.0.1/a.js"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.isEmpty());

        AppUtils.isDebugMode = true;
        ReInitJSBroadCast debug = new ReInitJSBroadCast();
        debug.registerListener(listener);
        app.sendBroadcast(new Intent("android.intent.action.cn.debugjs")
                .putExtra("jsurl", "http://127.0.0.1/b.js").putExtra("debug", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[http://127.0.0.1/b.js true]", heard.toString());

        debug.unregisterListener();
        app.sendBroadcast(new Intent("android.intent.action.cn.debugjs").putExtra("jsurl", "http://127.0.0.1/c.js"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
    }
}
