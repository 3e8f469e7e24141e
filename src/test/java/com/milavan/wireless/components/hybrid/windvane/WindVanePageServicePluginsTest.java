package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedRouter;
import com.milavan.wireless.components.init.Initscheduler.initjob.MiniAppInitJob;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTTracker;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Web pages open the courier order, the pick-up photo scanner and the address book, report a
 * monitor alarm, name themselves for user tracking and listen to a sync topic, through the
 * plug-ins that the web container registers (WVComponent's list), by the names the pages call.
 */
@RunWith(RobolectricTestRunner.class)
public class WindVanePageServicePluginsTest {

    private String success;
    private String error;
    private Application app;
    private FragmentActivity page;

    @Before
    public void openThePage() {
        app = RuntimeEnvironment.getApplication();
        StartedApp.start();
        page = StartedApp.openWebPage("https://m.example.com/station/services.html");
    }

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void pageOpensTheCourierOrder() {
        // The started router redirects guoguo://go/postman_order to its mini app (GuoGuoDefaultRedirectUrl).
        StartedRouter.start();
        MiniAppInitJob.init();
        assertTrue(call("CNPersonalCourier", "goToPersonalCourier", "{}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ARIVER_APP_ID", LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopApplication().getAppId());
        assertNotNull(success);
    }

    @Test
    public void pageOpensThePickUpPhotoScannerForItsBucket() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(call("CNHybridPicTakePackage", "openTakePicturesActivity",
                "{\"bucketName\":\"station-img\",\"pathString\":\"poststation/7310001/\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(0x101, opened.requestCode);
        assertEquals(Uri.parse("guoguo://go/photo_pickup"), opened.intent.getData().buildUpon().clearQuery().build());
        assertEquals("station-img", opened.intent.getStringExtra("bucketName"));
        assertEquals("poststation/7310001/", opened.intent.getStringExtra("pathString"));
        assertEquals("H5", opened.intent.getStringExtra("comeFrom"));
    }

    @Test
    public void pageOpensTheAddressBookForTheSenderOrTheReceiver() throws Exception {
        assertTrue(call("CNHybridGGAddressBook", "openAddressBook", "{\"addressBookType\":\"sender\"}"));
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(400, opened.requestCode);
        assertTrue(opened.intent.getBooleanExtra("is_from_sender", false));

        assertTrue(call("CNHybridGGAddressBook", "openAddressBook", "{\"addressBookType\":\"receiver\"}"));
        opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(500, opened.requestCode);
        assertTrue(!opened.intent.getBooleanExtra("is_from_sender", true));

        assertTrue(call("CNHybridGGAddressBook", "openAddressBook", "{\"addressBookType\":\"courier\"}"));
        assertNotNull(error);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pageReportsAFailedMonitorPoint() throws Exception {
        assertTrue(call("CNHybridAppMonitor", "Alarm",
                "{\"page\":\"Page_Parcel\",\"point\":\"load\",\"arg\":\"list\",\"success\":false,\"code\":\"E01\",\"message\":\"timeout\"}"));
        assertTrue(success, success.replace(" ", "").contains("\"succeed\":true"));

        List<String> kept = (List<String>) field(null, AppMonitor.class, "RECORDS");
        synchronized (kept) {
            assertEquals("alarm.fail Page_Parcel load list E01 timeout", kept.get(kept.size() - 1));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pageNamesItselfForUserTracking() throws Exception {
        assertTrue(call("CNHybridUserTrack", "updatePageInfo", "{\"spmcnt\":\"a2d0i.b7731\",\"name\":\"Parcel\"}"));

        UTTracker tracker = UTAnalytics.getInstance().getDefaultTracker();
        assertEquals("Page_Parcel", ((Map<Object, String>) field(tracker, UTTracker.class, "pageNames")).get(page));
        Map<Object, Map<String, String>> properties = (Map<Object, Map<String, String>>) field(tracker, UTTracker.class, "pageProperties");
        assertEquals("a2d0i.b7731", properties.get(page).get("spm-cnt"));
    }

    /** What the stand-ins keep, read as the SDK's own console would. */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private boolean call(String plugin, String action, String params) {
        success = null;
        error = null;
        return WVJsBridge.getInstance().call(page, null, plugin, action, params, new Answer());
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
