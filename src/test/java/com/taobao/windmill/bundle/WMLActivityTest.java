package com.taobao.windmill.bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.windmill.bundle.container.router.WMLBaseFragment;
import com.taobao.windmill.bundle.container.router.fragment.WMLPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The mini-app container launches the app its address names; with no app-info service the
 * Package step fails and the container shows the launch's error page. A package already on the
 * device under the address's cache key is read instead: its app info names the app on the loading
 * view, its config gives the pages, and the router opens the start page; the launch then fails at
 * the runtime step, as no JS engine starts. An address without an app code shows the
 * bad-app-code error at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WMLActivityTest {

    @Test
    public void launchFailureShowsTheErrorPage() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://m.example/app?appCode=3000000001_1.0&page=pages/index&appName=Demo"));
        WMLActivity activity = Robolectric.buildActivity(WMLActivity.class, intent).setup().get();
        assertEquals("3000000001", activity.getAppId());
        assertEquals("pages/index", activity.getAppCode().startPath);

        long deadline = System.currentTimeMillis() + 10000;
        while (activity.isValid() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(activity.isValid());
        assertNotNull(findText(activity.getWindow().getDecorView(), "AI_NO_APP_INFO_SERVICE"));
        assertEquals("3000000001", activity.getAppInfo().appInfo.appId);
        assertEquals("Demo", activity.getAppInfo().appInfo.appName);
        assertTrue(activity.getRouter() != null && activity.getRouter().getCurrentFragment() == null);
    }

    @Test
    public void cachedPackageWithoutConfigFailsAtAppConfig() throws Exception {
        writePackage("k1", "{\"appId\":\"3000000002\",\"appName\":\"Cached Demo\",\"version\":\"2.0\"}", null);
        WMLActivity activity = launch("3000000002", "k1");

        assertFalse(activity.isValid());
        assertNotNull(findText(activity.getWindow().getDecorView(), "APP_CONFIG_NOT_FOUND"));
        assertNotNull(findText(activity.getWindow().getDecorView(), "Cached Demo"));
    }

    @Test
    public void cachedPackageWithUnreadableConfigFailsAtAppConfig() throws Exception {
        writePackage("k4", "{\"appId\":\"3000000004\",\"appName\":\"Cached Demo\"}", "{\"appType\":");
        WMLActivity activity = launch("3000000004", "k4");

        assertFalse(activity.isValid());
        assertNotNull(findText(activity.getWindow().getDecorView(), "APP_CONFIG_NOT_FOUND"));
    }

    @Test
    public void cachedPackageOpensItsStartPageThenFailsWithoutEngine() throws Exception {
        writePackage("k2", "{\"appId\":\"3000000003\",\"appName\":\"Cached Demo\"}",
                "{\"appType\":\"webview\",\"window\":{\"defaultTitle\":\"Home\"},"
                        + "\"pages\":[{\"pageName\":\"pages/index\",\"pageUrl\":\"pages/index.html\"}]}");
        WMLActivity activity = launch("3000000003", "k2");

        assertFalse(activity.isValid());
        assertEquals("pages/index", activity.getManifest().pages.get(0).name);
        assertTrue(activity.getRouter().getCurrentFragment() instanceof WMLPageFragment);
        assertEquals("pages/index", ((WMLBaseFragment) activity.getRouter().getCurrentFragment()).getPageModel().getPageName());
        assertNotNull(findText(activity.getRouter().getCurrentFragment().getView(), "Home"));
        assertNotNull(findText(activity.getWindow().getDecorView(), "JSC_INIT_TIMEOUT"));
    }

    private static void writePackage(String cacheKey, String appInfo, String appConfig) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String appId = appInfo.replaceAll(".*\"appId\":\"([0-9]+)\".*", "$1");
        File dir = new File(context.getFilesDir(), "windmill/" + appId + "/" + cacheKey);
        assertTrue(dir.mkdirs());
        write(new File(dir, "app.info.json"), appInfo);
        if (appConfig != null) {
            write(new File(dir, "app.config.json"), appConfig);
        }
    }

    private static void write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    private static WMLActivity launch(String appId, String cacheKey) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.example/app?appCode=" + appId
                + "&runMode=online_plus&zCacheKey=" + cacheKey + "&page=pages/index"));
        WMLActivity activity = Robolectric.buildActivity(WMLActivity.class, intent).setup().get();
        long deadline = System.currentTimeMillis() + 20000;
        while (activity.isValid() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void addressWithoutAppCodeShowsBadAppCode() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.example/app?page=pages/index"));
        WMLActivity activity = Robolectric.buildActivity(WMLActivity.class, intent).setup().get();

        assertFalse(activity.isValid());
        assertNotNull(findText(activity.getWindow().getDecorView(), "BAD_APP_CODE"));
    }

    private static TextView findText(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
