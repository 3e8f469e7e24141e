package com.milavan.wireless.components.hybrid.rn.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An RN page calls "CNHybridPasteBoard" by name: it writes text, reads it back, and a read with no
 * page in front answers failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasteBoardModuleTest {

    private final List<Object[]> answers = new ArrayList<>();

    @Test
    public void pageWritesAndReadsTheClipboard() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The module as CNReactPackage creates it.
        ReactInstanceManager manager = ReactInstanceManager.builder()
                .setApplication(RuntimeEnvironment.getApplication())
                .addPackage(new ReactPackage() {
                    @Override
                    public List<NativeModule> createNativeModules(ReactApplicationContext context) {
                        return Collections.<NativeModule>singletonList(new RNHybridPasteBoardModule(context));
                    }

                    @Override
                    public List<ViewManager> createViewManagers(ReactApplicationContext context) {
                        return Collections.emptyList();
                    }
                })
                .build();
        ReactInstanceManager.CallbackListener listener = (id, args) -> answers.add(args);
        manager.callNativeModule("CNHybridPasteBoard", "getStringFromPasteboard",
                new JSONArray().put(new JSONObject()).put("cb0"), listener);
        assertFalse(((ReadableMap) answers.get(0)[0]).getBoolean("success"));

        manager.onHostResume(activity);
        manager.callNativeModule("CNHybridPasteBoard", "setStringToPasteboard",
                new JSONArray().put(new JSONObject().put("content", "MN-20261214")).put("cb1"), listener);
        shadowOf(Looper.getMainLooper()).idle();
        manager.callNativeModule("CNHybridPasteBoard", "getStringFromPasteboard",
                new JSONArray().put(new JSONObject()).put("cb2"), listener);

        assertTrue(((ReadableMap) answers.get(1)[0]).getBoolean("success"));
        ReadableMap read = (ReadableMap) answers.get(2)[0];
        assertTrue(read.getBoolean("success"));
        assertEquals("MN-20261214", read.getMap("data").getString("content"));
    }
}
