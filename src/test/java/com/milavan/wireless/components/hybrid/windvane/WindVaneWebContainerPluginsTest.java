package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.webview.WVWebView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.components.hybrid.windvane.activity.GuoGuoNewWebViewActivity;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.login4android.Login;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Pages in the web container move between pages with "CNHybridNavigator" (the spm they set goes
 * on, the input they give reaches the next page, an alias names the page for later ones), sign
 * the user in with "CNHybridLogin", switch the home edition with "CNHybridGGHomeVersionManage",
 * and show the container's loading indicator, through the plug-ins that the web container
 * registers.
 */
@RunWith(RobolectricTestRunner.class)
public class WindVaneWebContainerPluginsTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    private String success;
    private Application app;

    @Before
    public void startTheApp() {
        app = RuntimeEnvironment.getApplication();
        StartedApp.start();
    }

    @After
    public void signOut() {
        StartedApp.signOut();
        System.clearProperty("mtop.responses.dir");
        StartedApp.stop();
    }

    @Test
    public void pageCarriesItsSpmAndHandsItsInputToTheNextPage() {
        GuoGuoNewWebViewActivity first = StartedApp.openWebPage("https://m.example.com/station/parcels.html");
        assertTrue(call(first, null, "CNHybridNavigator", "setCurrentSpmCnt", "{\"spmcnt\":\"11230451\"}"));
        assertEquals("11230451", first.getSpmCnt());

        assertTrue(call(first, null, "CNHybridNavigator", "openURL",
                "{\"url\":\"guoguo://go/windvane_go\",\"input\":\"{\\\"mailNo\\\":\\\"MN-3301\\\"}\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult opened = shadowOf(first).getNextStartedActivityForResult();
        assertEquals(165, opened.requestCode);
        assertEquals("a312p.11230451", opened.intent.getStringExtra("spm"));

        GuoGuoNewWebViewActivity next = openWebContainer(opened.intent);
        assertTrue(call(next, null, "CNHybridNavigator", "getPageInput", "{}"));
        assertEquals("{\"mailNo\":\"MN-3301\"}", JSON.parseObject(success).getJSONObject("data").getString("value"));
    }

    @Test
    public void pageNamesItselfForTheLaterPages() {
        GuoGuoNewWebViewActivity container = StartedApp.openWebPage("https://m.example.com/station/parcels.html");
        assertTrue(call(container, null, "CNHybridNavigator", "setPageAlias", "{\"aliasName\":\"parcelPicker-77\"}"));

        assertTrue(call(container, null, "CNHybridNavigator", "isAliasExist", "{\"aliasName\":\"parcelPicker-77\"}"));
        assertTrue(JSON.parseObject(success).getJSONObject("data").getBooleanValue("exist"));
        assertTrue(call(container, null, "CNHybridNavigator", "isAliasExist", "{\"aliasName\":\"parcelPicker-78\"}"));
        assertTrue(!JSON.parseObject(success).getJSONObject("data").getBooleanValue("exist"));
    }

    @Test
    public void pageSignsTheUserInAndReadsTheUserId() {
        System.setProperty(Login.ACCOUNT_SETTING, "2001:alice");
        FragmentActivity page = StartedApp.openWebPage("https://m.example.com/station/parcels.html");
        WVWebView webView = new WVWebView(page);

        assertTrue(call(page, webView, "CNHybridLogin", "popLoginView", "{\"force\":false}"));
        StartedApp.idle();
        assertTrue(RuntimeUtils.isLogin());
        assertTrue(JSON.parseObject(success).getJSONObject("data").getBooleanValue("isLogin"));

        assertTrue(call(page, webView, "CNHybridLogin", "getUserInfo", "{}"));
        assertEquals("2001", JSON.parseObject(success).getJSONObject("data").getString("user_id"));
    }

    @Test
    public void pageSwitchesTheHomeEdition() throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), "mtop.milavan.guoguo.user.edition.set.json"))) {
            out.write("{\"api\":\"mtop.milavan.guoguo.user.edition.set\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"result\":true}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        StartedApp.signIn("1001:tester");
        FragmentActivity page = StartedApp.openWebPage("https://m.example.com/station/parcels.html");

        assertTrue(call(page, null, "CNHybridGGHomeVersionManage", "changeHomeVersionTo",
                "{\"versionName\":\"campus\",\"switchSource\":\"settings\"}"));
        for (int i = 0; i < 100 && success == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(JSON.parseObject(success).getBooleanValue("didChange"));
        assertEquals("CAMPUS", SharedPreUtils.getInstance().getCurrentEditionVersion());
    }

    /** "CNHybridLoading" shows and hides the container's loading indicator. */
    @Test
    public void pageShowsAndHidesTheLoadingIndicator() {
        GuoGuoNewWebViewActivity container = StartedApp.openWebPage("https://m.example.com/station/parcels.html");
        View loading = container.findViewById(R.id.webview_progress_bar);
        loading.setVisibility(View.GONE);

        assertTrue(call(container, null, "CNHybridLoading", "showLoading", "{}"));
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(call(container, null, "CNHybridLoading", "hideLoading", "{}"));
        assertEquals(View.GONE, loading.getVisibility());
    }

    /** The next page's web container on its route, as WVNavhelper opens it. */
    private GuoGuoNewWebViewActivity openWebContainer(Intent intent) {
        intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse("guoguo://go/windvane_go")).setPackage(app.getPackageName());
        intent.putExtra("url", "https://m.example.com/station/parcels.html");
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        GuoGuoNewWebViewActivity container = Robolectric.buildActivity(GuoGuoNewWebViewActivity.class,
                intent.setClassName(app, info.activityInfo.name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return container;
    }

    private boolean call(Context context, WVWebView webView, String plugin, String action, String params) {
        success = null;
        return WVJsBridge.getInstance().call(context, webView, plugin, action, params, new Answer());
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
