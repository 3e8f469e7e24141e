package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.webview.WVWebView;

import com.milavan.wireless.StartedApp;
import com.milavan.wireless.components.hybrid.windvane.activity.GuoGuoNewWebViewActivity;
import com.milavan.wireless.eventbus.event.PackageListDataRefreshEvent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.greenrobot.event.EventBus;

/**
 * Pages in the app's web container call the WindVane plug-ins by the names that the container's
 * registration (WVHybridRegisterJob, through WVComponent's "register" action) gives them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WindVaneBridgePluginsTest {

    private String success;
    private String error;
    private Application app;
    private FragmentActivity page;

    @Before
    public void openAPage() {
        app = RuntimeEnvironment.getApplication();
        StartedApp.start();
        page = StartedApp.openWebPage("https://m.example.com/parcel/list.html");
    }

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void pageWritesReadsAndDeletesItsCache() throws Exception {
        assertTrue(call("CNHybridCache", "writeCache", "{\"key\":\"draft\",\"value\":\"MN-42\"}"));
        assertNotNull(success);

        assertTrue(call("CNHybridCache", "readCache", "{\"key\":\"draft\"}"));
        assertEquals("MN-42", new JSONObject(success).getJSONObject("value").getString("value"));

        assertTrue(call("CNHybridCache", "deleteCache", "{\"key\":\"draft\"}"));
        assertTrue(call("CNHybridCache", "readCache", "{\"key\":\"draft\"}"));
        assertFalse(new JSONObject(success).has("value"));

        success = null;
        assertTrue(call("CNHybridCache", "writeCache", "{\"key\":\"draft\"}"));
        assertNotNull(error);
    }

    @Test
    public void pageAsksWhichAppsAreInstalled() throws Exception {
        assertTrue(call("CNHybridNativeDetector", "isAppInstalled", "{\"packageName\":\"" + app.getPackageName() + "\"}"));
        assertTrue(new JSONObject(success).getBoolean("appInstalled"));

        assertTrue(call("CNHybridNativeDetector", "isAppInstalled", "{\"packageName\":\"com.example.absent\"}"));
        assertFalse(new JSONObject(success).getBoolean("appInstalled"));

        assertTrue(call("CNHybridNativeDetector", "getModelInfo", "{}"));
        JSONObject model = new JSONObject(success);
        assertTrue(model.getBoolean("success"));
        assertEquals("Android", model.getJSONObject("data").getString("appPlatform"));
    }

    @Test
    public void pageNotificationRefreshesThePackageList() {
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        try {
            call("CNHybridNotificationCenter", "sendNotification", "{\"name\":\"cn_notification_package_list_update\"}");
            assertEquals(1, receiver.refreshes);
            call("CNHybridSendEvent", "sendNotification", "{\"name\":\"cn_notification_package_list_update\"}");
            assertEquals(2, receiver.refreshes);
            call("CNHybridNotificationCenter", "sendNotification", "{\"name\":\"\"}");
            assertEquals(2, receiver.refreshes);
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
    }

    @Test
    public void signedOutPageIsToldSo() throws Exception {
        WVWebView webView = new WVWebView(page);
        assertTrue(WVJsBridge.getInstance().call(page, webView, "CNHybridLogin", "isLogin", "{}", new Answer()));
        assertNotNull(success);
        assertFalse(success.replace(" ", "").contains("\"isLogin\":true"));
        assertTrue(success.replace(" ", "").contains("\"isLogin\":false"));
    }

    @Test
    public void pageOpensAUrlOutsideTheApp() {
        assertTrue(WVJsBridge.getInstance().call(page, null, "CNHybridSystemURLHandling", "tryOpenURL",
                "{\"url\":\"https://m.milavan.com/help\"}", new Answer()));

        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://m.milavan.com/help", opened.getDataString());

        assertTrue(WVJsBridge.getInstance().call(page, null, "CNHybridSystemURLHandling", "tryOpenURL", "{}", new Answer()));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void pageDialsTheCourier() {
        assertTrue(WVJsBridge.getInstance().call(page, null, "CNHybridCallAndSMS", "callAndSMS",
                "{\"phoneNumber\":\"95338\",\"showSMS\":false}", new Answer()));

        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95338", dial.getDataString());

        assertFalse(call("CNHybridCallAndSMS", "callAndSMS", "{\"phoneNumber\":\"95338\"}"));
    }

    @Test
    public void pageOpensAnotherWebPageAndGoesBack() {
        assertTrue(WVJsBridge.getInstance().call(page, null, "CNBasicUIUtils", "GoToUrl",
                "{\"url\":\"https://m.milavan.com/help\",\"title\":\"Help\"}", new Answer()));

        Intent opened = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("https://m.milavan.com/help", opened.getStringExtra("url"));
        ResolveInfo resolved = app.getPackageManager().resolveActivity(new Intent(opened).setPackage(app.getPackageName()), 0);
        assertEquals(GuoGuoNewWebViewActivity.class.getName(), resolved.activityInfo.name);

        assertTrue(WVJsBridge.getInstance().call(page, null, "CNBasicUIUtils", "GoBack", "{}", new Answer()));
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageAsksWhetherNotificationsAreOn() throws Exception {
        assertTrue(call("CNHybridPushNotifPermissionAlert", "pushAlertEnabled", "{}"));
        assertTrue(success.replace(" ", "").contains("\"enabled\":true"));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        assertTrue(call("CNHybridPushNotifPermissionAlert", "pushAlertEnabled", "{}"));
        assertTrue(success.replace(" ", "").contains("\"enabled\":false"));
    }

    private boolean call(String plugin, String action, String params) {
        return WVJsBridge.getInstance().call(app, null, plugin, action, params, new Answer());
    }

    public static class Receiver {
        int refreshes;

        public void onEvent(PackageListDataRefreshEvent event) {
            refreshes++;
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
