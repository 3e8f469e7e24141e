package com.milavan.wireless.components.hybrid.rn.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReadableMap;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedPages;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * RN pages call the app's modules by name, as CNReactPackage (the package the RN containers add)
 * builds them.
 */
@RunWith(RobolectricTestRunner.class)
public class RNBridgeModulesTest {

    private final List<Object[]> answers = new ArrayList<>();
    private ReactInstanceManager manager;
    private Activity activity;

    @Before
    public void startTheRNHost() throws Exception {
        StartedApp.start();
        activity = StartedPages.openRNPage("parcel", "{}");
        manager = StartedPages.rootView(activity).getReactInstanceManager();
    }

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void pageSavesLoadsAndRemovesAValue() throws Exception {
        JSONObject entry = new JSONObject().put("moduleName", "parcel").put("key", "draft").put("value", "MN-42");
        call("CNHybridKeyValueStorage", "saveStorage", entry);
        assertTrue(data(0).getBoolean("didSave"));

        call("CNHybridKeyValueStorage", "loadStorage", new JSONObject().put("moduleName", "parcel").put("key", "draft"));
        assertEquals("MN-42", data(1).getString("value"));

        call("CNHybridKeyValueStorage", "removeStorage", new JSONObject().put("moduleName", "parcel").put("key", "draft"));
        assertTrue(data(2).getBoolean("didRemove"));
        call("CNHybridKeyValueStorage", "loadStorage", new JSONObject().put("moduleName", "parcel").put("key", "draft"));
        assertFalse(data(3).hasKey("value"));
    }

    @Test
    public void signedOutPageIsToldSo() throws Exception {
        call("CNHybridLogin", "isLogin", new JSONObject());
        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));
        assertFalse(data(0).getBoolean("isLogin"));
    }

    @Test
    public void pageShowsAToast() throws Exception {
        call("CNHybridToast", "showToast", new JSONObject().put("content", "Parcel picked up"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));
        assertEquals("Parcel picked up", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageDialsTheCourier() throws Exception {
        call("CNHybridPhoneService", "dailPhoneNumberWithAlert", new JSONObject().put("phoneNumber", "95338"));

        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95338", dial.getDataString());
    }

    private void call(String module, String method, JSONObject params) throws Exception {
        manager.callNativeModule(module, method, new JSONArray().put(params).put("cb" + answers.size()),
                (id, args) -> answers.add(args));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ReadableMap data(int index) {
        return ((ReadableMap) answers.get(index)[0]).getMap("data");
    }
}
