package com.milavan.wireless.components.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.facebook.react.ReactInstanceManager;
import com.milavan.wireless.StartedPages;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.mvp.activities.ThirdCompanyLoginWebView;
import com.taobao.login4android.Login;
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

/**
 * Pages import a courier company's parcels through "CNHybridThirdPackageImport.handleTapForPackageInfo"
 * (registered by the web container, WeexInitJob and CNReactPackage): a signed-out tap starts the
 * app's own login (refused with no account, so nothing opens); once it signs in, the company's
 * login page opens on its route with the company's login address.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridThirdPackageImportTest {

    private static final String PACKAGE_INFO = "{\"packageInfo\":{\"importTitle\":\"JD\",\"domain\":\"jd.example\","
            + "\"loginUrl\":\"https://login.example/jd\",\"loginSuccessUrl\":\"https://home.example/done\",\"needReload\":false}}";

    private Activity page;

    @Before
    public void startThePage() {
        StartedApp.start();
        StartedApp.signOut();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void signOut() {
        StartedApp.signOut();
        StartedApp.stop();
    }

    @Test
    public void webPageOpensTheCompanyLoginOnceSignedIn() {
        page = StartedApp.openWebPage("https://m.example.com/package/import.html");
        tapOnWebPage();
        assertNothingOpensSignedOut();

        System.setProperty(Login.ACCOUNT_SETTING, "1001:tester");
        tapOnWebPage();
        assertCompanyLoginOpens();
    }

    @Test
    public void weexPageOpensTheCompanyLoginOnceSignedIn() throws Exception {
        page = StartedPages.openWeexPage("https://m.example.com/weex/import.js");
        WXSDKInstance instance = new WXSDKInstance(page);
        WXSDKEngine.callModuleMethod(instance, "CNHybridThirdPackageImport", "handleTapForPackageInfo",
                new JSONArray().put(PACKAGE_INFO).put("cb1"));
        assertNothingOpensSignedOut();

        System.setProperty(Login.ACCOUNT_SETTING, "1001:tester");
        WXSDKEngine.callModuleMethod(instance, "CNHybridThirdPackageImport", "handleTapForPackageInfo",
                new JSONArray().put(PACKAGE_INFO).put("cb2"));
        assertCompanyLoginOpens();
    }

    @Test
    public void rnPageOpensTheCompanyLoginOnceSignedIn() throws Exception {
        page = StartedPages.openRNPage("import", "{}");
        ReactInstanceManager manager = StartedPages.rootView(page).getReactInstanceManager();
        manager.callNativeModule("CNHybridThirdPackageImport", "handleTapForPackageInfo",
                new JSONArray().put(new JSONObject(PACKAGE_INFO)).put("cb0"), (id, args) -> { });
        assertNothingOpensSignedOut();

        System.setProperty(Login.ACCOUNT_SETTING, "1001:tester");
        manager.callNativeModule("CNHybridThirdPackageImport", "handleTapForPackageInfo",
                new JSONArray().put(new JSONObject(PACKAGE_INFO)).put("cb1"), (id, args) -> { });
        assertCompanyLoginOpens();
    }

    /** Signed out with no account, the app's login is cancelled and nothing opens. */
    private void assertNothingOpensSignedOut() {
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextScreen());
    }

    /** With an account for the app's login to sign in, the company's login page opens. */
    private void assertCompanyLoginOpens() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = nextScreen();
        assertNotNull(opened);
        assertEquals("guoguo://go/thirdcompanylogin", opened.getData().buildUpon().clearQuery().build().toString());
        assertEquals("https://login.example/jd", opened.getStringExtra("login_url_key"));
        assertEquals("JD", opened.getStringExtra("company_name_key"));
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo resolved = app.getPackageManager().resolveActivity(new Intent(opened).setComponent(null)
                .setPackage(app.getPackageName()), PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(ThirdCompanyLoginWebView.class.getName(), resolved.activityInfo.name);
    }

    private void tapOnWebPage() {
        WVJsBridge.getInstance().call(page, null, "CNHybridThirdPackageImport", "handleTapForPackageInfo", PACKAGE_INFO,
                new WVCallBackContext.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onError(String result) {
                    }

                    @Override
                    public void onEvent(String event, String data) {
                    }
                });
    }

    private Intent nextScreen() {
        for (Intent next = shadowOf(page).getNextStartedActivity(); next != null; next = shadowOf(page).getNextStartedActivity()) {
            if (next.getData() != null && "thirdcompanylogin".equals(next.getData().getLastPathSegment())) {
                return next;
            }
        }
        return null;
    }
}
