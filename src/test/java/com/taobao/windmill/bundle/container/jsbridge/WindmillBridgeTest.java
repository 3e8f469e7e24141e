package com.taobao.windmill.bundle.container.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.taobao.windmill.bundle.WMLActivity;
import com.taobao.windmill.bundle.container.frame.pub.PubIndexBadge;
import com.taobao.windmill.bundle.container.router.fragment.WMLTabFragment;
import com.taobao.windmill.bundle.container.widget.WMLTabbarView;
import com.taobao.windmill.bundle.container.widget.navbar.IMenuAction;
import com.taobao.windmill.rt.runtime.WMLAppType;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.BridgeCallback;
import unnamed.DrawerComponent;
import unnamed.NavBar;
import unnamed.RuntimeAppInstance;
import unnamed.ShareAdapterRegistrar;

/**
 * A cached mini app opens its start page; its launch then waits for a JS engine that never
 * starts, and the calls are made while it waits, from a runtime put where the container keeps
 * its own. The page script calls the container's bridges through the runtime by module and API
 * name with JSON arguments: Navigator's push opens the app's page, getBackStack names the open
 * pages, pop closes the top one, navigateToMiniProgram opens another app in a new container;
 * NavigatorBar sets the page's title bar (title, an item whose click the page hears, hidden, the
 * index badge, loading and subtitle, the page's drawer, its favoured style and its menu); a
 * sendMtop request goes to the gateway and its answer back to the page. The public modules:
 * Tabbar sets a tab page's tabs, MemoryStorage keeps values for the app's pages, WindmillEnv tells
 * a page it runs in the container, Share opens the share window on the channels the page names, MiniApp
 * keeps a page's share info, gives the app's config and starts the app again on a page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WindmillBridgeTest {

    private WMLActivity launched;

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    private final RuntimeAppInstance runtime = new RuntimeAppInstance(WMLAppType.WEB, null, null, null);
    private volatile Map<String, Object> last;

    @Test
    public void navigatorPushesAndPopsPages() throws Exception {
        WMLActivity activity = launch("3000000021");
        assertEquals("pages/index", activity.getRouter().getCurrentPage());

        assertEquals("success", call(activity, "push", "{\"url\":\"pages/detail\"}").get("status"));
        assertEquals("pages/detail", activity.getRouter().getCurrentPage());
        // The pushed page loads on the AsyncTask pool; let it finish before the page is popped.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[\"pages/index\",\"pages/detail\"]", call(activity, "getBackStack", "{}").get("data"));

        call(activity, "pop", "{}");
        assertEquals("pages/index", activity.getRouter().getCurrentPage());
        Map<String, Object> outside = call(RuntimeEnvironment.getApplication(), "push", "{\"url\":\"pages/detail\"}");
        assertEquals("failed", outside.get("status"));
        assertEquals("INVALID_OPERATION", String.valueOf(outside.get("errorCode")));
    }

    @Test
    public void navigatorBarSetsTheTitleBarOfThePage() throws Exception {
        WMLActivity activity = launch("3000000025");
        View bar = (View) activity.getCurrentNavBar();

        assertEquals("success", call(activity, "NavigatorBar", "setTitle", "{\"title\":\"Orders\"}").get("status"));
        assertNotNull(findText(bar, "Orders"));
        assertEquals("success", call(activity, "NavigatorBar", "setRightItem", "{\"text\":\"Share\",\"event\":\"share\"}").get("status"));
        findText(bar, "Share").performClick();
        assertEquals("share", last.get("event"));
        assertEquals("success", call(activity, "NavigatorBar", "hide", "{}").get("status"));
        assertEquals(View.GONE, bar.getVisibility());
    }

    /**
     * An app in the public-area frame (its app info says so) shows its index badge (logo and name) on the page's
     * bar: the page scales it to the icon and back. The bar shows a loading indicator and a subtitle.
     */
    @Test
    @Config(application = MilavanApplication.class)
    public void navigatorBarScalesTheIndexBadgeAndShowsLoadingAndSubtitle() throws Exception {
        StartedImageLoader.start();
        WMLActivity activity = launch("3000000032", "", ",\"frameTempType\":\"pubArea\"");
        NavBar bar = activity.getCurrentNavBar();
        TextView badgeTitle = bar.getComponent(PubIndexBadge.class).findViewById(R.id.tvHome);
        assertEquals("Demo", badgeTitle.getText().toString());

        assertEquals(true, call(activity, "NavigatorBar", "hasIndexBadge", "{}").get("data"));
        assertEquals("success", call(activity, "NavigatorBar", "scaleIndexBadge", "{}").get("status"));
        assertEquals("", badgeTitle.getText().toString());
        assertEquals("success", call(activity, "NavigatorBar", "resetIndexBadge", "{}").get("status"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Demo", badgeTitle.getText().toString());

        assertEquals("success", call(activity, "NavigatorBar", "showNavigationBarLoading", "{}").get("status"));
        ProgressBar loading = bar.getComponent(ProgressBar.class);
        assertEquals(View.VISIBLE, loading.getVisibility());
        call(activity, "NavigatorBar", "hideNavigationBarLoading", "{}");
        assertEquals(View.GONE, loading.getVisibility());
        call(activity, "NavigatorBar", "setNavigationBar", "{\"subTitleText\":\"3 parcels\"}");
        assertNotNull(findText((View) bar, "3 parcels"));
    }

    /** An app whose info enables the drawer: the page sets its list, then opens and closes it. */
    @Test
    public void navigatorBarOpensThePagesDrawer() throws Exception {
        WMLActivity activity = launch("3000000033", "", ",\"drawerEnable\":true");
        PopupWindow drawer = (PopupWindow) activity.getCurrentNavBar().getComponent(DrawerComponent.class);

        call(activity, "NavigatorBar", "setDrawer", "{\"drawerList\":[\"Parcels\",\"Stations\"]}");
        assertEquals("success", call(activity, "NavigatorBar", "openDrawer", "{}").get("status"));
        assertTrue(drawer.isShowing());
        assertNotNull(findText(drawer.getContentView(), "Stations"));
        assertEquals("success", call(activity, "NavigatorBar", "closeDrawer", "{}").get("status"));
        assertFalse(drawer.isShowing());
    }

    /** The style the page favours colours the bar's words (the background makes the call succeed). */
    @Test
    public void navigatorBarTakesThePagesFavouredStyle() throws Exception {
        WMLActivity activity = launch("3000000034");

        assertEquals("success", call(activity, "NavigatorBar", "setStyle",
                "{\"backgroundColor\":\"#000000\",\"favorStyle\":\"light\"}").get("status"));
        assertEquals(Color.WHITE, findText((View) activity.getCurrentNavBar(), "Demo").getCurrentTextColor());
    }

    /** The page's action sheet shows as the bar's menu, by its items' names, until the page hides it. */
    @Test
    public void navigatorBarShowsAndHidesThePagesMenu() throws Exception {
        WMLActivity activity = launch("3000000035");
        PopupWindow menu = (PopupWindow) activity.getCurrentNavBar().getComponent(IMenuAction.class);

        call(activity, "NavigatorBar", "setActionSheet", "{\"menuList\":[{\"name\":\"Track\"}]}");
        assertEquals("success", call(activity, "NavigatorBar", "showMenu", "{}").get("status"));
        assertTrue(menu.isShowing());
        assertNotNull(findText(menu.getContentView(), "Track"));
        assertEquals("success", call(activity, "NavigatorBar", "hideMenu", "{}").get("status"));
        assertFalse(menu.isShowing());
    }

    @Test
    public void navigatorOpensAnotherMiniProgram() throws Exception {
        WMLActivity activity = launch("3000000022");

        assertEquals("success", call(activity, "navigateToMiniProgram",
                "{\"appId\":\"3000000023\",\"path\":\"pages/detail\"}").get("status"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WMLActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3000000023", started.getData().getQueryParameter("appCode"));
        assertEquals("pages/detail", started.getData().getQueryParameter("page"));
    }

    @Test
    public void sendMtopRequestIsAnsweredByTheGateway() throws Exception {
        write(answers.newFile("mtop.milavan.demo.get.json"),
                "{\"api\":\"mtop.milavan.demo.get\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"name\":\"Demo\"}}");
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        runtime.extras.put("appId", "3000000024");
        runtime.extras.put("licenseEnable", false);
        Context page = RuntimeEnvironment.getApplication();

        Map<String, Object> answer = call(page, "sendMtop", "request",
                "{\"api\":\"mtop.milavan.demo.get\",\"v\":\"1.0\",\"data\":{\"id\":\"7\"}}");
        assertEquals("success", answer.get("status"));
        assertEquals("Demo", ((Map<?, ?>) answer.get("data")).get("name"));

        answer = call(page, "sendMtop", "request", "{\"api\":\"mtop.milavan.demo.missing\",\"v\":\"1.0\"}");
        assertEquals("failed", answer.get("status"));
        assertEquals("FAIL_SYS_SERVICE_NOT_EXIST", answer.get("error"));
    }

    /** The tab bar draws its icons through the app's image adapter, which the app's init registers. */
    @Test
    @Config(application = MilavanApplication.class)
    public void tabbarSetsTheTabsOfATabPage() throws Exception {
        StartedImageLoader.start();
        WMLActivity activity = launch("3000000026", ",\"tabBar\":{\"items\":["
                + "{\"name\":\"Home\",\"pagePath\":\"pages/index\"},{\"name\":\"Mine\",\"pagePath\":\"pages/detail\"}]}");
        WMLTabbarView tabs = ((WMLTabFragment) activity.getRouter().getCurrentFragment()).getTabbar();

        assertEquals("success", call(activity, "Tabbar", "setTabBarBadge", "{\"index\":1,\"text\":\"5\"}").get("status"));
        assertNotNull(findText(tabs, "5"));
        assertEquals("success", call(activity, "Tabbar", "setTabBarItem", "{\"index\":0,\"text\":\"Start\"}").get("status"));
        assertNotNull(findText(tabs, "Start"));
        assertEquals("success", call(activity, "Tabbar", "hide", "{}").get("status"));
        assertEquals(View.GONE, ((View) tabs.getParent()).getVisibility());
    }

    @Test
    public void tabbarNeedsATabPage() throws Exception {
        WMLActivity activity = launch("3000000031");

        Map<String, Object> answer = call(activity, "Tabbar", "setTabBarBadge", "{\"index\":0,\"text\":\"5\"}");
        assertEquals("failed", answer.get("status"));
        assertEquals("INVALID_OPERATION", String.valueOf(answer.get("errorCode")));
    }

    @Test
    public void memoryStorageKeepsValuesForTheAppsPages() throws Exception {
        WMLActivity activity = launch("3000000027");

        assertEquals("success", call(activity, "MemoryStorage", "setItem", "{\"key\":\"cart\",\"value\":{\"count\":2}}").get("status"));
        assertEquals(2, ((Map<?, ?>) call(activity, "MemoryStorage", "getItem", "{\"key\":\"cart\"}").get("data")).get("count"));
        assertEquals("failed", call(activity, "MemoryStorage", "setItem", "{\"key\":\"cart\"}").get("status"));
    }

    @Test
    public void windmillEnvTellsAPageItRunsInTheContainer() throws Exception {
        WMLActivity activity = launch("3000000028");

        assertEquals("success", call(activity, "WindmillEnv", "isWindmill", "{}").get("status"));
        assertEquals("failed", call(RuntimeEnvironment.getApplication(), "WindmillEnv", "isWindmill", "{}").get("status"));
    }

    @Test
    public void miniAppKeepsShareInfoGivesTheConfigAndRelaunches() throws Exception {
        WMLActivity activity = launch("3000000029");

        assertEquals("success", call(activity, "MiniApp", "setAppShareInfo",
                "{\"title\":\"Track\",\"description\":\"My parcel\"}").get("status"));
        assertEquals("Track", activity.getShareInfo("pages/index").title);
        assertEquals("webview", call(activity, "MiniApp", "getConfig", "{}").get("appType"));
        assertEquals("success", call(activity, "MiniApp", "reLaunch", "{\"url\":\"pages/detail\"}").get("status"));
        assertEquals("pages/detail", activity.getRouter().getCurrentPage());
    }

    @Test
    public void miniAppRelaunchNeedsTheContainer() throws Exception {
        Map<String, Object> answer = call(RuntimeEnvironment.getApplication(), "MiniApp", "reLaunch",
                "{\"url\":\"pages/detail\"}");
        assertNotNull(answer);
        assertEquals("failed", answer.get("status"));
        assertEquals("INVALID_OPERATION", String.valueOf(answer.get("errorCode")));
    }

    /** The app's "share" init job registers the share window; the page shares to SMS alone. */
    @Test
    @Config(application = MilavanApplication.class)
    public void shareOpensTheShareWindowWithThePage() throws Exception {
        new ShareAdapterRegistrar().run("");
        WMLActivity activity = launch("3000000030");

        call(activity, "Share", "doShare", "{\"title\":\"Track\",\"text\":\"My parcel\","
                + "\"path\":\"pages/detail\",\"targets\":[\"SMS\"]}");
        Dialog window = ShadowDialog.getLatestDialog();
        assertNotNull(window);
        assertTrue(window.isShowing());
        GridView channels = window.findViewById(R.id.share_menu_grid);
        assertEquals(1, channels.getAdapter().getCount());
    }

    @After
    public void clearAnswers() throws Exception {
        System.clearProperty("mtop.responses.dir");
        // The launch still waits for a JS engine; let it end here, not in a later test's looper.
        long deadline = System.currentTimeMillis() + 20000;
        while (launched != null && launched.isValid() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Map<String, Object> call(Context context, String api, String params) throws Exception {
        return call(context, "Navigator", api, params);
    }

    private Map<String, Object> call(Context context, String module, String api, String params) throws Exception {
        last = null;
        runtime.callApi(context, module, api, params, new BridgeCallback(null, module, api, "1") {
            @Override
            public void invoke(Map map) {
                last = JSON.parseObject(JSON.toJSONString(map));
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // An API that does not ask for the UI thread answers from the call's worker.
        for (int i = 0; i < 50 && last == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return last;
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private WMLActivity launch(String appId) throws Exception {
        return launch(appId, "");
    }

    private WMLActivity launch(String appId, String tabBar) throws Exception {
        return launch(appId, tabBar, "");
    }

    private WMLActivity launch(String appId, String tabBar, String info) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "windmill/" + appId + "/k");
        assertTrue(dir.mkdirs());
        write(new File(dir, "app.info.json"), "{\"appId\":\"" + appId + "\",\"appName\":\"Demo\"" + info + "}");
        write(new File(dir, "app.config.json"), "{\"appType\":\"webview\",\"pages\":["
                + "{\"pageName\":\"pages/index\",\"pageUrl\":\"pages/index.html\"},"
                + "{\"pageName\":\"pages/detail\",\"pageUrl\":\"pages/detail.html\"}]" + tabBar + "}");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.example/app?appCode=" + appId
                + "&runMode=online_plus&zCacheKey=k&page=pages/index"));
        WMLActivity activity = Robolectric.buildActivity(WMLActivity.class, intent).setup().get();
        long deadline = System.currentTimeMillis() + 8000;
        while ((activity.getRouter() == null || !"pages/index".equals(activity.getRouter().getCurrentPage())
                && !(activity.getRouter().getCurrentFragment() instanceof WMLTabFragment))
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isValid());
        // The runtime whose page script makes the calls, where the container keeps its runtime.
        Field instance = WMLActivity.class.getDeclaredField("mRuntimeInstance");
        instance.setAccessible(true);
        instance.set(activity, runtime);
        launched = activity;
        return activity;
    }

    private static void write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }
}
