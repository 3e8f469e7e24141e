package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The native plug-ins a web page reaches through the bridge by the names WindVaneInitializer
 * gives them: "Milavan" (NativeRoutePlugin) keeps and reads a page's value in the app's cache,
 * "MilavanStation" (NavigationPlugin) opens an own route, and "CNHybirdGoToBatterySetting"
 * (GotoBatterySettingPlugin) opens the phone's battery settings and keeps the keep-alive flag.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeRoutePluginsTest {

    private String success;
    private String error;
    private Activity page;
    private String brand;

    @Before
    public void setUp() {
        WVPluginManager.registerPlugin("Milavan", NativeRoutePlugin.class);
        WVPluginManager.registerPlugin("MilavanStation", NavigationPlugin.class);
        WVPluginManager.registerPlugin("CNHybirdGoToBatterySetting", GotoBatterySettingPlugin.class);
        page = Robolectric.buildActivity(Activity.class).setup().get();
        brand = Build.BRAND;
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
    }

    @Test
    public void dataCenterStoresReadsAndRemovesACachedValue() {
        assertTrue(call("Milavan", "dataCenter",
                "{\"operate\":\"add\",\"dataType\":\"cache\",\"dataName\":\"station\",\"key\":\"lastCode\",\"value\":\"8-2-1034\"}"));
        assertNotNull(success);
        assertEquals("8-2-1034", page.getSharedPreferences("station", 0).getString("lastCode", null));

        success = null;
        call("Milavan", "dataCenter",
                "{\"operate\":\"get\",\"dataType\":\"cache\",\"dataName\":\"station\",\"key\":\"lastCode\",\"defValue\":\"none\"}");
        assertTrue(success, success.contains("8-2-1034"));

        call("Milavan", "dataCenter",
                "{\"operate\":\"remove\",\"dataType\":\"cache\",\"dataName\":\"station\",\"key\":\"lastCode\"}");
        success = null;
        call("Milavan", "dataCenter",
                "{\"operate\":\"get\",\"dataType\":\"cache\",\"dataName\":\"station\",\"key\":\"lastCode\",\"defValue\":\"none\"}");
        assertTrue(success, success.contains("none"));

        error = null;
        call("Milavan", "dataCenter", "{\"operate\":\"get\",\"dataType\":\"disk\",\"key\":\"lastCode\"}");
        assertNotNull(error);
    }

    @Test
    public void routeToNativeOpensTheRoutesScreen() {
        assertTrue(call("MilavanStation", "RouteToNative",
                "{\"uri\":\"guoguo://go/bind_more_phone\",\"phone\":\"138****0001\"}"));
        assertNotNull(success);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("guoguo://go/bind_more_phone", String.valueOf(started.getData()));
        assertEquals("138****0001", started.getStringExtra("phone"));

        error = null;
        call("MilavanStation", "RouteToNative", "{\"title\":\"no route\"}");
        assertEquals("navUri is Empty", error);
    }

    @Test
    public void batterySettingOpensTheMakersScreenAndKeepsTheFlag() {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Xiaomi");
        Application app = RuntimeEnvironment.getApplication();
        call("CNHybirdGoToBatterySetting", "gotoBatterySetting", "{}");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("miui.intent.action.POWER_HIDE_MODE_APP_LIST", started.getAction());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("keep_alive_flag_key", false));
    }

    private boolean call(String plugin, String action, String params) {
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
