package com.milavan.android.cnweexsdk.weex.modules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.milavan.android.cnweexsdk.base.CNWXInit;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * A Weex page asks "CNHybridLocationService" (the name CNWXInit.initWeex registers) where the user
 * is: without the location permission it gets the (0, 0) answer and no prompt; once the user has
 * granted it, the device's fix. (Module: CNWXLocationModule.)
 */
@RunWith(RobolectricTestRunner.class)
public class CNWXLocationModuleTest {

    @After
    public void tearDown() {
        AMapLocationClient.setDeviceLocation(null);
    }

    private static Map<?, ?> askWhereTheUserIs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CNWXInit.initWeex(app);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        WXSDKInstance page = new WXSDKInstance(screen);
        WXSDKEngine.callModuleMethod(page, "CNHybridLocationService", "getLocation",
                new JSONArray().put("{}").put("event").put("located"));
        for (int i = 0; i < 100 && page.getCallbacks().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, page.getCallbacks().size());
        Object[] answer = page.getCallbacks().get(0);
        assertEquals("located", answer[0]);
        Map<?, ?> option = (Map<?, ?>) answer[1];
        assertEquals(true, option.get(CNWXConstant.WEEX_BUSINESS_SUCCESS));
        return (Map<?, ?>) option.get(CNWXConstant.WEEX_API_DATA);
    }

    @Test
    public void pageGetsNoPlaceWithoutThePermissionAndTheDevicesFixWithIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        AMapLocationClient.setDeviceLocation(fix);

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Map<?, ?> where = askWhereTheUserIs();
        assertEquals(0.0, ((Number) where.get("latitude")).doubleValue(), 0);
        assertEquals(0.0, ((Number) where.get("longitude")).doubleValue(), 0);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        where = askWhereTheUserIs();
        assertEquals(true, where.get("succeed"));
        assertEquals(30.2741, ((Number) where.get("latitude")).doubleValue(), 1e-6);
        assertEquals(120.1551, ((Number) where.get("longitude")).doubleValue(), 1e-6);
    }
}
