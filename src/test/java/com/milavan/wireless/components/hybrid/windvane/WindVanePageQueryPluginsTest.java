package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.webview.WVWebView;
import android.widget.Button;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.utils.SharedPreUtils;
import com.ut.device.UTDevice;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Pages ask the app for settings, device facts, the location permission, a payment and a choice
 * in an alert through the plug-ins that the app's web container registers.
 */
@RunWith(RobolectricTestRunner.class)
public class WindVanePageQueryPluginsTest {

    private volatile String success;
    private volatile String error;
    private Application app;
    private FragmentActivity page;
    private WVWebView webView;

    @Before
    public void openAPage() {
        app = RuntimeEnvironment.getApplication();
        StartedApp.start();
        page = StartedApp.openWebPage("https://m.example.com/station/settings.html");
        webView = new WVWebView(page);
    }

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void pageReadsAConfigValueWithItsDefault() {
        assertTrue(call("CNHHybridConfigCenter", "getConfig",
                "{\"GroupName\":\"station\",\"key\":\"stationProfile\",\"defaultConfig\":\"none-set\"}"));
        assertTrue(success, flat(success).contains("\"data\":\"none-set\""));
    }

    @Test
    public void pageReadsTheHomeVersion() {
        SharedPreUtils.getInstance().setCurrentEditionVersion("simple");
        assertTrue(call("CNHybridGGHomeVersionManage", "currentVersion", "{}"));
        assertTrue(success, flat(success).contains("\"version\":\"SIMPLE\""));
    }

    @Test
    public void pageGetsDeviceFacts() throws Exception {
        assertTrue(call("CNHybridDeviceInfoPlugin", "obtainDeviceInfo", "{}"));
        waitForAnswer();
        assertTrue(success, flat(success).contains("\"brand\":\"" + Build.BRAND + "\""));
    }

    @Test
    public void pageReadsTheDeviceId() throws Exception {
        assertTrue(call("WVOpenAddressBook", "get_utdid", "{}"));
        assertEquals(UTDevice.getUtdid(app), new JSONObject(success).getJSONObject("responseData").getString("utdId"));
    }

    @Test
    public void pageAsksWhetherAnAppIsInstalledBeforeOfferingIt() {
        assertTrue(call("CNHybridDownloadApk", "isAlreadyLaunch", "{\"packageName\":\"" + app.getPackageName() + "\"}"));
        assertTrue(success, flat(success).contains("\"isAlreadyLaunch\":true"));

        assertTrue(call("CNHybridDownloadApk", "isAlreadyLaunch", "{\"packageName\":\"com.example.absent\"}"));
        assertTrue(success, flat(success).contains("\"isAlreadyLaunch\":false"));

        assertTrue(call("CNHybridDownloadApk", "isAlreadyLaunch", ""));
        assertNull(success);
        assertNotNull(error);
    }

    @Test
    public void pageAsksForTheLocationPermission() {
        assertTrue(call("CNHybridLocationService", "isLocationEnable", "{}"));
        assertTrue(success, flat(success).contains("\"enable\":false"));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(call("CNHybridLocationService", "isLocationEnable", "{}"));
        assertTrue(success, flat(success).contains("\"enable\":true"));
    }

    @Test
    public void pagePaymentComesBackUnpaid() throws Exception {
        assertTrue(call("CNAlipay", "tradePay", "{\"orderStr\":\"biz_content=order-7\"}"));
        waitForAnswer();
        assertNull(success);
        assertTrue(error, flat(error).contains("6001"));

        assertTrue(call("CNAlipay", "tradePay", "{}"));
        assertNotNull(error);
        assertNull(success);
    }

    @Test
    public void pageShowsAnAlertAndHearsThePressedButton() throws Exception {
        String alert = "{\"alertStyle\":\"style_common\",\"alertTitle\":\"Pick up\",\"alertContent\":\"Cabinet 12 is open\","
                + "\"buttons\":[{\"style\":\"normal\",\"key\":\"later\",\"title\":\"Later\"},"
                + "{\"style\":\"recommend\",\"key\":\"go\",\"title\":\"Go now\"}]}";
        assertTrue(call("CNHybridAlertView", "showAlert", alert));

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        Button go = shown.findViewById(R.id.positive_button);
        go.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(success, flat(success).contains("\"key\":\"go\""));

        call("CNHybridAlertView", "showAlert", "{\"alertStyle\":\"other\"}");
        assertNotNull(error);
    }

    private static String flat(String s) {
        return s == null ? "" : s.replace(" ", "");
    }

    private void waitForAnswer() throws InterruptedException {
        for (int i = 0; i < 200 && success == null && error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private boolean call(String plugin, String action, String params) {
        success = null;
        error = null;
        return WVJsBridge.getInstance().call(page, webView, plugin, action, params, new Answer());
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
