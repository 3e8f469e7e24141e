package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.webview.WVWebView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.components.hybrid.windvane.activity.GuoGuoNewWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Web pages use the app's tools through the plug-ins that the web container registers: the app
 * log, the school courier's order, leaving the web container with a refresh request, listening
 * for screenshots, the city picker (province, city and district with their codes) and the option
 * picker.
 */
@RunWith(RobolectricTestRunner.class)
public class WindVaneHybridToolPluginsTest {

    private String success;
    private Application app;
    private GuoGuoNewWebViewActivity page;
    private WVWebView webView;

    @Before
    public void openThePage() {
        app = RuntimeEnvironment.getApplication();
        StartedApp.start();
        page = StartedApp.openWebPage("https://m.example.com/station/edit.html");
        webView = new WVWebView(page);
    }

    @After
    public void stopTheApp() {
        StartedApp.stop();
    }

    @Test
    public void pageWritesToTheAppLog() {
        ShadowLog.clear();
        assertTrue(call(page, "CNHybridLog", "log",
                "{\"level\":\"warning\",\"module\":\"parcelPage\",\"content\":\"cabinet 12 did not open\"}"));
        assertTrue(success, flat(success).contains("\"succeed\":true"));

        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= item.type == Log.WARN && "cabinet 12 did not open".equals(item.msg);
        }
        assertTrue(logged);
    }

    @Test
    public void pageNotesAnOrderReadsAndRemovesTheNote() throws Exception {
        assertTrue(call(page, "CNHybridGGMailAnnotation", "setAnnotation", "{\"orderCode\":\"LP-4411\",\"annotation\":\"fragile\"}"));
        assertTrue(success, flat(success).contains("\"didSet\":true"));

        assertTrue(call(page, "CNHybridGGMailAnnotation", "getAnnotation", "{\"orderCode\":\"LP-4411\"}"));
        assertEquals("fragile", new org.json.JSONObject(success).getJSONObject("data").getString("annotation"));

        assertTrue(call(page, "CNHybridGGMailAnnotation", "removeAnnotation", "{\"orderCode\":\"LP-4411\"}"));
        assertTrue(call(page, "CNHybridGGMailAnnotation", "getAnnotation", "{\"orderCode\":\"LP-4411\"}"));
        assertEquals("", new org.json.JSONObject(success).getJSONObject("data").optString("annotation"));
    }

    @Test
    public void pageOpensTheSchoolCourierOrder() {
        assertTrue(call(page, "CNHybridGGGoSchoolCourier", "goSchoolCourier",
                "{\"inputData\":{\"proxyOrderStatus\":1,\"proxyOrderCode\":\"PO-77\",\"stationId\":\"12\","
                        + "\"stationOrderCode\":\"SO-5\",\"proxyOrderOptions\":0}}"));
        assertNotNull(success);

        Intent opened = shadowOf(page).getNextStartedActivity();
        String url = opened.getStringExtra(WVWebViewFragment.URL);
        assertTrue(url, url.endsWith("?proxyOrderCode=PO-77&stationId=12&unfinishedNum=0"));
        ResolveInfo resolved = app.getPackageManager().resolveActivity(new Intent(opened).setPackage(app.getPackageName()), 0);
        assertEquals(GuoGuoNewWebViewActivity.class.getName(), resolved.activityInfo.name);
    }

    @Test
    public void pageTitlesItsWebContainer() {
        assertTrue(call(page, "CNHybridNavigationBar", "setTitle", "{\"title\":\"Station 8\"}"));
        assertTrue(success, flat(success).contains("\"didSet\":true"));
        TextView title = page.getTitleBarView().findViewById(R.id.title_bar_textView_title);
        assertEquals("Station 8", title.getText().toString());

        assertFalse(call(elsewhere(), "CNHybridNavigationBar", "setTitle", "{\"title\":\"Station 8\"}"));
    }

    @Test
    public void pageShowsARightButtonOnItsWebContainer() {
        assertTrue(call(page, "MilavanNativeNaviRightBtn", "showNaviBarRightBtn",
                "{\"title\":\"Share\",\"show\":true,\"event\":\"cnShare\"}"));
        TextView tips = page.getTitleBarView().findViewById(R.id.right_tips_tv);
        assertEquals("Share", tips.getText().toString());

        assertFalse(call(elsewhere(), "MilavanNativeNaviRightBtn", "showNaviBarRightBtn", "{\"title\":\"Share\",\"show\":true}"));
    }

    @Test
    public void pageLeavesItsWebContainerAskingForARefresh() {
        assertTrue(call(page, "CNHybridWebView", "backAndRefresh",
                "{\"isNeedRefresh\":true,\"triggerEvent\":true,\"data\":\"station-8\"}"));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertTrue(result.getBooleanExtra("update_webview", false));
        assertEquals("station-8", result.getStringExtra("return_info_data_webview"));

        FragmentActivity elsewhere = elsewhere();
        assertFalse(call(elsewhere, "CNHybridWebView", "backAndRefresh", "{\"isNeedRefresh\":true}"));
        assertFalse(elsewhere.isFinishing());
    }

    @Test
    public void pageListensForScreenshots() {
        // The started app watches for screenshots itself; the page adds its own watch.
        int external = shadowOf(page.getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size();
        int internal = shadowOf(page.getContentResolver()).getContentObservers(MediaStore.Images.Media.INTERNAL_CONTENT_URI).size();
        assertTrue(call(page, "CNHybridScreenCapture", "registerScreenCaptureEvent",
                "{\"key\":\"LOGISTIC_SCREEN_SHOT_EVENT\"}"));
        assertEquals(external + 1, shadowOf(page.getContentResolver())
                .getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());
        assertEquals(internal + 1, shadowOf(page.getContentResolver())
                .getContentObservers(MediaStore.Images.Media.INTERNAL_CONTENT_URI).size());
    }

    @Test
    public void pageHasTheUserPickACity() {
        assertTrue(call(page, "CNHybridCityPicker", "showCityPicker", "{}"));

        // The user drags the province wheel one row on, touches the city wheel and drags the
        // district wheel one row on: the areas come from the app's area file.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        drag(shown.findViewById(R.id.province), 1);
        drag(shown.findViewById(R.id.city), 0);
        drag(shown.findViewById(R.id.couny), 1);
        shown.findViewById(R.id.city_picker_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String answer = flat(success);
        assertTrue(success, answer.contains("\"didDone\":true"));
        assertTrue(success, answer.contains("\"provinceCode\":\"330000\"") && answer.contains("\"provinceName\":\"浙江省\""));
        assertTrue(success, answer.contains("\"cityCode\":\"330100\"") && answer.contains("\"cityName\":\"杭州市\""));
        assertTrue(success, answer.contains("\"areaCode\":\"330106\"") && answer.contains("\"areaName\":\"西湖区\""));
        assertFalse(shown.isShowing());
    }

    /** A finger drags the wheel by the given number of rows (up is positive) and lets go. */
    private static void drag(View wheel, int rows) {
        float dy = -rows * wheel.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 200 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
    }

    @Test
    public void pageShowsAPickerAndHearsTheChoice() {
        assertTrue(call(page, "CNHybridPickerView", "showPicker",
                "{\"pickerData\":[[\"Morning\",\"Afternoon\"]],\"defaultIndexes\":[1],"
                        + "\"title\":\"Delivery time\",\"pickerKey\":\"slot\"}"));

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("Delivery time", ((TextView) shown.findViewById(R.id.picker_title)).getText().toString());
        shown.findViewById(R.id.picker_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(success, flat(success).contains("\"pickerKey\":\"slot\""));
        assertTrue(success, flat(success).contains("\"didDone\":true"));
        assertFalse(shown.isShowing());
    }

    @Test
    public void pageClosesTheFirstOfTwoPickersWhenItIsDone() {
        assertTrue(call(page, "CNHybridPickerView", "showPicker",
                "{\"pickerData\":[[\"Morning\",\"Afternoon\"]],\"title\":\"Delivery time\",\"pickerKey\":\"slot\"}"));
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(call(page, "CNHybridPickerView", "showPicker",
                "{\"pickerData\":[[\"Door\",\"Locker\"]],\"title\":\"Drop-off\",\"pickerKey\":\"place\"}"));
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(first != second && first.isShowing() && second.isShowing());

        first.findViewById(R.id.picker_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(success, flat(success).contains("\"pickerKey\":\"slot\""));
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
    }

    /** A screen outside the web container. */
    private static FragmentActivity elsewhere() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static String flat(String s) {
        return s == null ? "" : s.replace(" ", "");
    }

    private boolean call(Activity host, String plugin, String action, String params) {
        success = null;
        return WVJsBridge.getInstance().call(host, webView, plugin, action, params, new Answer());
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
