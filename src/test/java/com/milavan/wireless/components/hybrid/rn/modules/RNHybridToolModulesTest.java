package com.milavan.wireless.components.hybrid.rn.modules;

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
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReadableMap;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedPages;
import com.milavan.wireless.components.hybrid.model.NotificationModel;
import com.milavan.wireless.components.hybrid.weex.NotificationReceiver;
import com.milavan.wireless.eventbus.event.PackageListDataRefreshEvent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * RN pages reach the app's tools through the modules CNReactPackage builds, by their names: the
 * package list refresh, a link opened in the system, installed apps, a service's page URL, the app
 * log, a config value, a local notification, the notification switch, the payment, an alert and
 * the pickers.
 */
@RunWith(RobolectricTestRunner.class)
public class RNHybridToolModulesTest {

    private final List<Object[]> answers = new ArrayList<>();
    private ReactInstanceManager manager;
    private Activity activity;

    @Before
    public void startTheRNHost() throws Exception {
        StartedApp.start();
        activity = StartedPages.openRNPage("tools", "{}");
        manager = StartedPages.rootView(activity).getReactInstanceManager();
    }

    @After
    public void stopTheApp() {
        StartedApp.stop();
    }

    @Test
    public void pageNotificationRefreshesThePackageList() throws Exception {
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        try {
            call("CNHybridNotificationCenter", "sendNotification",
                    new JSONObject().put("name", "cn_notification_package_list_update"));
            assertEquals(1, receiver.refreshes);
            call("CNHybridNotificationCenter", "sendNotification", new JSONObject().put("name", ""));
            assertEquals(1, receiver.refreshes);
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
    }

    @Test
    public void pageOpensALinkInTheSystem() throws Exception {
        call("CNHybridSystemURLHandling", "tryOpenURL", new JSONObject().put("url", "https://m.milavan.com/station"));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://m.milavan.com/station", opened.getDataString());
    }

    @Test
    public void pageAsksWhetherAnAppIsInstalled() throws Exception {
        call("CNHybridNativeDetector", "isAppInstalled", new JSONObject().put("packageName", activity.getPackageName()));
        call("CNHybridNativeDetector", "isAppInstalled", new JSONObject().put("packageName", "com.example.absent"));
        call("CNHybridNativeDetector", "getModelInfo", new JSONObject());

        assertTrue(data(0).getBoolean("appInstalled"));
        assertFalse(data(1).getBoolean("appInstalled"));
        assertEquals("Android", data(2).getString("appPlatform"));
    }

    @Test
    public void pageAsksThePageUrlOfAService() throws Exception {
        call("CNHybridGGServiceToURL", "getURLForService", new JSONObject().put("serviceName", "sendMail"));

        assertEquals("sendMail", data(0).getString("serviceName"));
        assertEquals("http://g.alicdn.com/sendmail.js", data(0).getString("URL"));
    }

    @Test
    public void pageWritesToTheAppLog() throws Exception {
        ShadowLog.clear();
        call("CNHybridLog", "log", new JSONObject().put("level", "error").put("module", "rnParcel")
                .put("content", "no station near"));

        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= item.type == Log.ERROR && "no station near".equals(item.msg);
        }
        assertTrue(logged);
    }

    @Test
    public void pageReadsAConfigValueWithItsDefault() throws Exception {
        call("CNHybridGGOrange", "getConfig", new JSONObject().put("GroupName", "station")
                .put("key", "stationProfile").put("defaultConfig", "none-set"));

        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));
        assertEquals("none-set", data(0).getString("data"));
    }

    @Test
    public void pageSchedulesALocalNotification() throws Exception {
        long at = System.currentTimeMillis() + 3600_000L;
        call("CNHybridLocalNotification", "scheduleLocalNotification",
                new JSONObject().put("message", "Your parcel arrives today").put("timestamp", at));

        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(at, alarm.triggerAtTime);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationReceiver.class.getName(), fired.getComponent().getClassName());
        NotificationModel model = (NotificationModel) fired.getSerializableExtra(RNHybridLocalNotificationModule.EXT_NOTIFICATION);
        assertEquals("Your parcel arrives today", model.message);
    }

    @Test
    public void pageAsksWhetherNotificationsAreOn() throws Exception {
        call("CNHybridPushNotifPermissionAlert", "pushAlertEnabled", new JSONObject());
        assertTrue(data(0).getBoolean("enabled"));

        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        call("CNHybridPushNotifPermissionAlert", "pushAlertEnabled", new JSONObject());
        assertFalse(data(1).getBoolean("enabled"));
    }

    @Test
    public void pagePaymentComesBackUnpaid() throws Exception {
        call("CNHybridAliPay", "openAlipay", new JSONObject().put("orderStr", "out_trade_no=20261215002"));
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("6001", data(0).getMap("aplipayBusinessError").getString("errorCode"));
    }

    @Test
    public void pageListensForScreenshotsAndStops() throws Exception {
        int started = shadowOf(activity.getContentResolver())
                .getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size();
        call("CNHybridScreenCapture", "registerScreenCaptureEvent", new JSONObject().put("key", "LOGISTIC_SCREEN_SHOT_EVENT"));
        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));
        assertEquals(started + 1, shadowOf(activity.getContentResolver())
                .getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());

        call("CNHybridScreenCapture", "unRegisterScreenCaptureEvent", new JSONObject().put("key", "HOMEPAGE_SCREEN_SHOT_EVENT"));
        assertFalse(((ReadableMap) answers.get(1)[0]).getBoolean("success"));
        call("CNHybridScreenCapture", "unRegisterScreenCaptureEvent", new JSONObject().put("key", "LOGISTIC_SCREEN_SHOT_EVENT"));
        assertTrue(((ReadableMap) answers.get(2)[0]).getBoolean("success"));
        assertEquals(started, shadowOf(activity.getContentResolver())
                .getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());
    }

    @Test
    public void pageOpensTheContactsBook() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        call("CNHybridGGAddressBook", "openContactsBook", new JSONObject());

        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(165, opened.requestCode);
        assertEquals(com.milavan.wireless.send.view.activity.ContactActivity.class.getName(),
                opened.intent.getComponent().getClassName());
    }

    @Test
    public void pageShowsAnAlertAndHearsThePressedButton() throws Exception {
        JSONObject alert = new JSONObject().put("alertStyle", "style_common").put("alertTitle", "Pick up")
                .put("alertContent", "Cabinet 12 is open")
                .put("buttons", new JSONArray()
                        .put(new JSONObject().put("style", "normal").put("key", "later").put("title", "Later"))
                        .put(new JSONObject().put("style", "recommend").put("key", "go").put("title", "Go now")));
        call("CNHybridAlertView", "showAlert", alert);

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("Cabinet 12 is open", ((TextView) shown.findViewById(R.id.message_textview)).getText().toString());
        Button go = shown.findViewById(R.id.positive_button);
        go.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("go", data(0).getString("key"));
    }

    @Test
    public void pageHasTheUserPickACity() throws Exception {
        call("CNHybridCityPicker", "showCityPicker", new JSONObject());

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        shown.findViewById(R.id.city_picker_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));
        assertFalse(shown.isShowing());
    }

    @Test
    public void pageShowsAPickerAndHearsTheChoice() throws Exception {
        call("CNHybridPickerView", "showPicker", new JSONObject().put("numberOfComponent", 1)
                .put("pickerData", new JSONArray().put(new JSONArray().put("Morning").put("Afternoon")))
                .put("defaultIndexes", new JSONArray().put(1)).put("title", "Delivery time").put("pickerKey", "slot"));

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("Delivery time", ((TextView) shown.findViewById(R.id.picker_title)).getText().toString());
        shown.findViewById(R.id.picker_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Object[]> emitted = manager.getCurrentReactContext().getJSCalls();
        Object[] change = emitted.get(emitted.size() - 1);
        assertEquals("emit", change[1]);
        assertEquals("cnPickerChange", ((Object[]) change[2])[0]);
        ReadableMap picked = ((ReadableMap) ((Object[]) change[2])[1]).getMap("data");
        assertEquals("slot", picked.getString("pickerKey"));
        assertTrue(picked.getBoolean("didDone"));
        assertFalse(shown.isShowing());
    }

    private void call(String module, String method, JSONObject params) throws Exception {
        manager.callNativeModule(module, method, new JSONArray().put(params).put("cb" + answers.size()),
                (id, args) -> answers.add(args));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ReadableMap data(int index) {
        return ((ReadableMap) answers.get(index)[0]).getMap("data");
    }

    public static class Receiver {
        int refreshes;

        public void onEvent(PackageListDataRefreshEvent event) {
            refreshes++;
        }
    }
}
