package com.milavan.wireless.components.hybrid.weex.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedPages;
import com.milavan.wireless.components.hybrid.model.NotificationModel;
import com.milavan.wireless.components.hybrid.weex.NotificationReceiver;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTTracker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.Map;

/**
 * Weex pages call the app's modules by the names its init job (WeexInitJob) registers: opening a
 * link in the system, a local notification, an alert, a picker, the city picker, the page URL of
 * a service, the guide to turn notifications on and the page's own tracking.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WeexHybridModuleJobsTest {

    private Activity page;
    private WXSDKInstance instance;

    @Before
    public void registerAsTheAppDoes() {
        StartedApp.start();
        page = StartedPages.openWeexPage("https://m.example.com/weex/parcel.js");
        instance = new WXSDKInstance(page);
    }

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void pageOpensALinkInTheSystem() throws Exception {
        WXSDKEngine.callModuleMethod(instance, "CNHybridSystemURLHandling", "tryOpenURL",
                new JSONArray().put("{\"url\":\"https://m.milavan.com/station\"}").put("").put(""));

        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://m.milavan.com/station", opened.getDataString());
    }

    /** "userTrack" (the page's own tracking): a custom event goes to the tracker under the page's name. */
    @Test
    public void pageTracksACustomEvent() throws Exception {
        WXSDKEngine.callModuleMethod(instance, "userTrack", "commitut", new JSONArray().put("other").put(0)
                .put("Page_Parcel").put("a312p.parcel").put("parcel_share").put("").put("").put(new JSONObject().put("id", "7")));

        Field hits = UTTracker.class.getDeclaredField("hits");
        hits.setAccessible(true);
        Map<?, ?> last = ((LinkedList<Map<?, ?>>) hits.get(UTAnalytics.getInstance().getDefaultTracker())).getLast();
        assertTrue(String.valueOf(last), last.containsValue("parcel_share") && last.containsValue("Page_Parcel"));
    }

    @Test
    public void pageSchedulesALocalNotification() throws Exception {
        long at = System.currentTimeMillis() + 3600_000L;
        WXSDKEngine.callModuleMethod(instance, "CNHybridLocalNotification", "scheduleLocalNotification",
                new JSONArray().put("{\"message\":\"Your parcel arrives today\",\"timestamp\":" + at + "}").put("cb1"));

        assertEquals(true, option(0).get(CNWXConstant.WEEX_BUSINESS_SUCCESS));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) page.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(at, alarm.triggerAtTime);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationReceiver.class.getName(), fired.getComponent().getClassName());
        NotificationModel model = (NotificationModel) fired.getSerializableExtra(CNHybridLocalNotificationModule.EXT_NOTIFICATION);
        assertEquals("Your parcel arrives today", model.message);
    }

    @Test
    public void pageShowsAnAlertAndHearsThePressedButton() throws Exception {
        String alert = "{\"alertStyle\":\"style_common\",\"alertTitle\":\"Pick up\",\"alertContent\":\"Cabinet 12 is open\","
                + "\"buttons\":[{\"style\":\"normal\",\"key\":\"later\",\"title\":\"Later\"},"
                + "{\"style\":\"recommend\",\"key\":\"go\",\"title\":\"Go now\"}]}";
        WXSDKEngine.callModuleMethod(instance, "CNHybridAlertView", "showAlert", new JSONArray().put(alert).put("").put("cb1"));

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("Cabinet 12 is open", ((TextView) shown.findViewById(R.id.message_textview)).getText().toString());
        Button go = shown.findViewById(R.id.positive_button);
        assertEquals("Go now", go.getText().toString());
        go.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(true, option(0).get(CNWXConstant.WEEX_BUSINESS_SUCCESS));
        assertEquals("go", data(0).get("key"));
    }

    @Test
    public void pageAsksThePageUrlOfAService() throws Exception {
        WXSDKEngine.callModuleMethod(instance, "CNHybridGGServiceToURL", "getURLForService",
                new JSONArray().put("{\"serviceName\":\"sendMail\"}").put("cb1"));

        assertEquals("sendMail", data(0).get("serviceName"));
        assertEquals("http://g.alicdn.com/sendmail.js", data(0).get("URL"));
    }

    @Test
    public void pageShowsAPickerAndHearsTheChoice() throws Exception {
        String picker = "{\"numberOfComponent\":1,\"pickerData\":[[\"Morning\",\"Afternoon\"]],"
                + "\"defaultIndexes\":[1],\"title\":\"Delivery time\",\"pickerKey\":\"slot\"}";
        WXSDKEngine.callModuleMethod(instance, "CNHybridPickerView", "showPicker", new JSONArray().put(picker).put("").put("cb1"));

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("Delivery time", ((TextView) shown.findViewById(R.id.picker_title)).getText().toString());
        shown.findViewById(R.id.picker_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("slot", data(0).get("pickerKey"));
        assertEquals(true, data(0).get("didDone"));
        assertEquals(1, ((java.util.List<?>) data(0).get("selectionChange")).size());
        assertFalse(shown.isShowing());
    }

    @Test
    public void pageHasTheUserPickACity() throws Exception {
        WXSDKEngine.callModuleMethod(instance, "CNHybridCityPicker", "showCityPicker", new JSONArray().put("{}").put("").put("cb1"));

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        shown.findViewById(R.id.city_picker_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(true, data(0).get("didDone"));
        assertTrue(data(0).get("result") instanceof Map);
        assertFalse(shown.isShowing());
    }

    @Test
    public void pageAsksTheUserToTurnOnNotifications() throws Exception {
        shadowOf((NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        WXSDKEngine.callModuleMethod(instance, "CNHybridPushNotifPermissionAlert", "showAlert", new JSONArray()
                .put("{\"channel\":\"parcel\",\"tipText\":\"Turn on alerts to hear when it arrives\","
                        + "\"ignoreTiredPeriod\":true,\"needAlert\":true}")
                .put("cb1"));

        assertEquals(true, option(0).get(CNWXConstant.WEEX_BUSINESS_SUCCESS));
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        assertEquals("Turn on alerts to hear when it arrives",
                ((TextView) guide.findViewById(R.id.message_textview)).getText().toString());
    }

    private Map<?, ?> option(int index) {
        return (Map<?, ?>) instance.getCallbacks().get(index)[1];
    }

    private Map<?, ?> data(int index) {
        return (Map<?, ?>) option(index).get(CNWXConstant.WEEX_API_DATA);
    }
}
