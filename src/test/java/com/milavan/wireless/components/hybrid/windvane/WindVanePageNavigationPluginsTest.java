package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.milavan.wireless.StartedApp;
import com.milavan.wireless.components.hybrid.windvane.activity.GuoGuoNewWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Pages leave for a native page, another web page or the map through the plug-ins that
 * the app's web container registers; the intent each starts is resolved by the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class WindVanePageNavigationPluginsTest {

    private String success;
    private Application app;
    private FragmentActivity page;

    @Before
    public void openAPage() {
        app = RuntimeEnvironment.getApplication();
        StartedApp.start();
        page = StartedApp.openWebPage("https://m.example.com/station/list.html");
    }

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void pageClosesItsNativeHost() {
        assertTrue(call("WVNative", "nativeBack", "{}"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageGoesBackWithItsResult() {
        assertTrue(call("CNHybridNavigator", "goBack", "{\"backData\":\"picked-3\"}"));
        assertNotNull(success);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("picked-3", shadowOf(page).getResultIntent().getStringExtra("resultData"));
    }

    @Test
    public void pageGoesBackWithoutParameters() {
        assertTrue(call("CNHybridNavigator", "goBack", ""));
        assertNotNull(success);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void pageShowsAPlaceOnTheMap() {
        assertTrue(call("CNHybridMap", "jumpMap", "{\"latitude\":30.25,\"longitude\":120.5}"));
        Intent map = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:30.25,120.5", map.getDataString());
    }

    @Test
    public void pageOpensTheStationProfile() {
        assertTrue(call("CNHybridStation", "stationDetail", "{\"stationId\":4711}"));
        assertNotNull(success);
        Intent opened = shadowOf(page).getNextStartedActivity();
        String url = opened.getStringExtra(WVWebViewFragment.URL);
        assertNotNull(url);
        assertTrue(url, url.endsWith("?stationId=4711"));
        ResolveInfo resolved = app.getPackageManager().resolveActivity(new Intent(opened).setPackage(app.getPackageName()), 0);
        assertEquals(GuoGuoNewWebViewActivity.class.getName(), resolved.activityInfo.name);

        assertFalse(call("CNHybridStation", "stationProfile", "{\"stationId\":4711}"));
    }

    private boolean call(String plugin, String action, String params) {
        success = null;
        return WVJsBridge.getInstance().call(page, null, plugin, action, params, new Answer());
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
