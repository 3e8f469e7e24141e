package com.milavan.wireless.components.hybrid.weex.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.milavan.android.cnweexsdk.base.CNWXPageActivity;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * A Weex page in its container (CNWXPageActivity, opened on its route) calls the modules WeexInitJob
 * registers that act on the container: the status bar icons and the page's input.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexContainerModulesTest {

    private CNWXPageActivity container;
    private WXSDKInstance instance;

    @Before
    public void openTheWeexContainer() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/weex/weexPage")).setPackage(app.getPackageName());
        assertEquals(CNWXPageActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        intent.setClassName(app, CNWXPageActivity.class.getName());
        intent.putExtra("bundleUrl", "https://m.milavan.com/weex/parcel.js").putExtra("input", "{\"mailNo\":\"SF777\"}");
        container = Robolectric.buildActivity(CNWXPageActivity.class, intent).setup().get();
        instance = new WXSDKInstance(container);
    }

    @Test
    public void pageSwitchesTheStatusBarIcons() throws Exception {
        WXSDKEngine.callModuleMethod(instance, "CNHybridStateBarManager", "setStatusBarStyle",
                new JSONArray().put("{\"style\":\"dark\"}").put("cb0"));
        assertEquals(true, option(0).get(CNWXConstant.WEEX_BUSINESS_SUCCESS));
        assertTrue((statusBarFlags() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        WXSDKEngine.callModuleMethod(instance, "CNHybridStateBarManager", "setStatusBarStyle",
                new JSONArray().put("{\"style\":\"white\"}").put("cb1"));
        assertEquals(0, statusBarFlags() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Test
    public void pageReadsItsInput() throws Exception {
        WXSDKEngine.callModuleMethod(instance, "CNHybridNavigator", "getPageInput",
                new JSONArray().put("{}").put("cb0").put(""));

        Map<?, ?> data = (Map<?, ?>) option(0).get(CNWXConstant.WEEX_API_DATA);
        assertEquals("{\"mailNo\":\"SF777\"}", data.get("value"));
    }

    private int statusBarFlags() {
        return container.getWindow().getDecorView().getSystemUiVisibility();
    }

    private Map<?, ?> option(int index) {
        return (Map<?, ?>) instance.getCallbacks().get(index)[1];
    }
}
