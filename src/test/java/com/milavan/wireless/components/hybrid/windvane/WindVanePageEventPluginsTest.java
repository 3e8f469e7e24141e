package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.milavan.wireless.StartedApp;
import com.milavan.wireless.components.event.StationTabPickEvent;
import com.milavan.wireless.components.hybrid.event.HomepageRefreshEvent;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

/**
 * Pages tell the native screens to refresh or take a picked station through the plug-ins that
 * the app's web container registers; the app's screens hear it on the event bus or read the flag.
 */
@RunWith(RobolectricTestRunner.class)
public class WindVanePageEventPluginsTest {

    private String success;
    private String error;
    private FragmentActivity page;
    private final Listener listener = new Listener();

    @Before
    public void openAPage() {
        StartedApp.start();
        page = StartedApp.openWebPage("https://m.example.com/station/pick.html");
        EventBus.getDefault().register(listener);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(listener);
        BaseUCWebViewFragment.COULD_NOT_PULL_REFRESH_FLAG = false;
        StartedApp.stop();
    }

    @Test
    public void pageRefreshesTheHomePage() {
        assertTrue(call("CNHybridPackageListRefreshAPI", "refresh", "{}"));
        assertEquals(1, listener.homeRefreshes);
        assertTrue(call("CNHybridPackageListRefreshAPI", "other", "{}"));
        assertEquals(1, listener.homeRefreshes);
    }

    @Test
    public void pagePicksAStationForTheStationTab() {
        assertTrue(call("CNHybridRefreshStation", "refreshStation", "{\"stationId\":\"8812\",\"stationName\":\"North gate\"}"));
        assertNotNull(success);
        assertNotNull(listener.picked);
        assertEquals("8812", listener.picked.stationMsg.getString("stationId"));

        listener.picked = null;
        assertTrue(call("CNHybridRefreshStation", "refreshStation", "{not json"));
        assertNotNull(error);
        assertNull(listener.picked);
    }

    @Test
    public void pageTurnsPullToRefreshOffAndOn() {
        assertTrue(call("WVHybridPullRefreshFlagPlugin", "setPullRefreshFlag", "{\"couldNotPullRefreshFlag\":true}"));
        assertTrue(BaseUCWebViewFragment.COULD_NOT_PULL_REFRESH_FLAG);
        assertTrue(call("WVHybridPullRefreshFlagPlugin", "setPullRefreshFlag", "{\"couldNotPullRefreshFlag\":false}"));
        assertFalse(BaseUCWebViewFragment.COULD_NOT_PULL_REFRESH_FLAG);
    }

    private boolean call(String plugin, String action, String params) {
        success = null;
        error = null;
        return WVJsBridge.getInstance().call(page, null, plugin, action, params, new Answer());
    }

    public static class Listener {
        int homeRefreshes;
        StationTabPickEvent picked;

        public void onEvent(HomepageRefreshEvent event) {
            homeRefreshes++;
        }

        public void onEvent(StationTabPickEvent event) {
            picked = event;
        }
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
