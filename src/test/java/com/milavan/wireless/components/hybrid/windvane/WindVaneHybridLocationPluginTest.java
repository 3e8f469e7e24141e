package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.webview.WVWebView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.milavan.wireless.StartedApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

/**
 * A web page asks "CNHybridLocation" (registered by the app's web container) for the user's place: the
 * device's fix goes to the backend's reverse geocoding, and the page gets the coordinates with the
 * province, city and district the backend named. The request needs a session, so the user signs
 * in through the app's own login first.
 */
@RunWith(RobolectricTestRunner.class)
public class WindVaneHybridLocationPluginTest {

    @Rule
    public TemporaryFolder gateway = new TemporaryFolder();

    private String success;
    private Application app;

    @Before
    public void signInWithTheGatewayAnswering() throws Exception {
        app = RuntimeEnvironment.getApplication();
        try (FileWriter out = new FileWriter(new File(gateway.getRoot(), "mtop.cnwireless.CNAddressService.reverseGeoCoding.json"))) {
            out.write("{\"api\":\"mtop.cnwireless.CNAddressService.reverseGeoCoding\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"province\":\"Zhejiang\",\"provinceCode\":\"330000\",\"city\":\"Hangzhou\","
                    + "\"cityCode\":\"330100\",\"district\":\"Xihu\",\"districtCode\":\"330106\"}}");
        }
        System.setProperty("mtop.responses.dir", gateway.getRoot().getAbsolutePath());
        StartedApp.start();
        StartedApp.signIn("1003:web-tester");
    }

    @After
    public void signOut() {
        StartedApp.signOut();
        System.clearProperty("mtop.responses.dir");
        AMapLocationClient.setDeviceLocation(null);
        StartedApp.stop();
    }

    @Test
    public void pageGetsTheUsersPlaceWithItsAddress() throws Exception {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        AMapLocationClient.setDeviceLocation(fix);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        FragmentActivity page = StartedApp.openWebPage("https://m.example.com/send/address.html");
        assertTrue(WVJsBridge.getInstance().call(page, new WVWebView(page), "CNHybridLocation", "getAddressInfo", "{}",
                new WVCallBackContext.ResultCallback() {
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
                }));
        for (int i = 0; i < 100 && success == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertNotNull(success);
        JSONObject data = new JSONObject(success);
        assertEquals(30.2741, data.getJSONObject("coords").getDouble("latitude"), 1e-6);
        assertEquals(120.1551, data.getJSONObject("coords").getDouble("longitude"), 1e-6);
        JSONObject address = data.getJSONObject("address");
        assertEquals("Hangzhou", address.getString("cityName"));
        assertEquals("330106", address.getString("districtCode"));
        assertEquals("Xihu", address.getString("districtName"));
    }
}
