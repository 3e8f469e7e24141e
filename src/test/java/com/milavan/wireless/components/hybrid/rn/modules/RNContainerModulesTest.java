package com.milavan.wireless.components.hybrid.rn.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReadableMap;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedPages;
import com.milavan.wireless.components.hybrid.rn.CNRNContainerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * An RN page in its container (CNRNContainerActivity, opened on its route) starts from the bundle
 * the container downloads (no bundle ships with the app), with the app's modules (CNReactPackage),
 * and calls those that act on the container: its title, its input and URL, the loading mask and the
 * status bar icons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RNContainerModulesTest {

    private final List<Object[]> answers = new ArrayList<>();
    private CNRNContainerActivity container;
    private ReactInstanceManager manager;

    @Before
    public void openThePageInItsContainer() throws Exception {
        StartedApp.start();
        container = StartedPages.openRNPage("parcel", "{\"mailNo\":\"7310001\"}");
        manager = StartedPages.rootView(container).getReactInstanceManager();
    }

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void pageStartsFromItsDownloadedBundle() {
        assertEquals(View.GONE, container.findViewById(R.id.retry_btn).getVisibility());
        assertEquals("parcel", StartedPages.rootView(container).getJSModuleName());
        assertTrue(manager.getJSBundleFile(), new File(manager.getJSBundleFile()).isFile());
    }

    @Test
    public void pageSetsTheContainerTitle() throws Exception {
        call("CNHybridNavigationBar", "setTitle", new JSONObject().put("title", "My parcels"));

        assertTrue(data(0).getBoolean("didSet"));
        assertEquals("My parcels", container.getTopBar().getTitle().getText().toString());
    }

    @Test
    public void pageReadsTheInputItWasOpenedWith() throws Exception {
        call("CNHybridNavigator", "getPageInput", new JSONObject());

        assertEquals("7310001", data(0).getMap("value").getString("mailNo"));
    }

    @Test
    public void pageAsksItsUrl() throws Exception {
        call("CNHybridPath", "currentURL", new JSONObject());

        assertEquals(container.getIntent().getStringExtra(CNRNContainerActivity.RN_URL), data(0).getString("currentURL"));
    }

    @Test
    public void pageShowsAndHidesTheLoadingMask() throws Exception {
        call("CNHybridLoading", "showLoading", new JSONObject());
        Dialog mask = ShadowDialog.getLatestDialog();
        assertTrue(mask.isShowing());

        call("CNHybridLoading", "hideLoading", new JSONObject());
        assertFalse(mask.isShowing());
    }

    @Test
    public void pageSwitchesTheStatusBarIcons() throws Exception {
        call("CNHybridStateBarManager", "setStatusBarStyle", new JSONObject().put("style", "dark"));
        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("success"));
        assertTrue((statusBarFlags() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        call("CNHybridStateBarManager", "setStatusBarStyle", new JSONObject().put("style", "white"));
        assertEquals(0, statusBarFlags() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private int statusBarFlags() {
        return container.getWindow().getDecorView().getSystemUiVisibility();
    }

    private void call(String module, String method, JSONObject params) {
        manager.callNativeModule(module, method, new JSONArray().put(params).put("cb" + answers.size()),
                (id, args) -> answers.add(args));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ReadableMap data(int index) {
        return ((ReadableMap) answers.get(index)[0]).getMap("data");
    }
}
