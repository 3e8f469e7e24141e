package com.milavan.wireless.components.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReadableMap;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedPages;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Web, Weex and RN pages put a reminder into the phone's calendar through the "CNHybridCalendar"
 * handler each host registers (the web container, WeexInitJob, CNReactPackage). The phone here
 * has one calendar account and the user has allowed calendar access.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridCalendarEventTest {

    private static final long START = 1_893_456_000_000L;
    private static final String EVENT = "\"title\":\"Pick up parcel\",\"note\":\"Cabinet 12\",\"startDate\":\"" + START
            + "\",\"endDate\":\"" + (START + 3_600_000L) + "\",\"alarmDates\":[\"" + (START - 600_000L) + "\"]";

    private Application app;
    private Activity page;
    private String success;

    @Before
    public void phoneWithACalendar() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        StartedApp.start();
    }

    @After
    public void stop() {
        StartedApp.stop();
    }

    private void oneCalendarAccount() {
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Arrays.asList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{7}});
        shadowOf(page.getContentResolver()).setCursor(Uri.parse("content://com.android.calendar/calendars"), calendars);
    }

    @Test
    public void webPageAddsAReminder() {
        page = StartedApp.openWebPage("https://m.example.com/parcel/remind.html");
        oneCalendarAccount();
        WVJsBridge.getInstance().call(page, null, "CNHybridCalendar", "addEvent", "{" + EVENT + "}", new Answer());

        assertTrue(success, success.replace(" ", "").contains("\"calendarResult\":\"succeed\""));
        assertEventStored();
    }

    @Test
    public void weexPageAddsAReminder() throws Exception {
        page = StartedPages.openWeexPage("https://m.example.com/weex/remind.js");
        oneCalendarAccount();
        WXSDKInstance instance = new WXSDKInstance(page);
        WXSDKEngine.callModuleMethod(instance, "CNHybridCalendar", "addEvent", new JSONArray().put("{" + EVENT + "}").put("cb0"));

        Map<?, ?> data = (Map<?, ?>) ((Map<?, ?>) instance.getCallbacks().get(0)[1]).get(CNWXConstant.WEEX_API_DATA);
        assertEquals("succeed", data.get("calendarResult"));
        assertEventStored();
    }

    @Test
    public void rnPageAddsAReminder() throws Exception {
        page = StartedPages.openRNPage("remind", "{}");
        oneCalendarAccount();
        ReactInstanceManager manager = StartedPages.rootView(page).getReactInstanceManager();
        List<Object[]> answers = new ArrayList<>();
        manager.callNativeModule("CNHybridCalendar", "addEvent", new JSONArray().put(new JSONObject("{" + EVENT + "}")).put("cb0"),
                (id, args) -> answers.add(args));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("succeed", ((ReadableMap) answers.get(0)[0]).getMap("data").getString("calendarResult"));
        assertEventStored();
    }

    private void assertEventStored() {
        boolean stored = false;
        boolean reminded = false;
        for (ShadowContentResolver.InsertStatement insert : shadowOf(page.getContentResolver()).getInsertStatements()) {
            ContentValues values = insert.getContentValues();
            if (insert.getUri().toString().equals("content://com.android.calendar/events")) {
                stored |= "Pick up parcel".equals(values.getAsString(CalendarContract.Events.TITLE))
                        && Integer.valueOf(7).equals(values.getAsInteger(CalendarContract.Events.CALENDAR_ID))
                        && Long.valueOf(START).equals(values.getAsLong(CalendarContract.Events.DTSTART));
            }
            reminded |= insert.getUri().toString().equals("content://com.android.calendar/reminders");
        }
        assertTrue(stored);
        assertTrue(reminded);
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
