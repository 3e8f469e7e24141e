package com.milavan.wireless.homepage.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.commonlibrary.utils.ElderOpenUtil;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.cdss.CDSSMessageHander;
import com.milavan.wireless.cdss.data.UpdateInfoDO;
import com.milavan.wireless.cdss.orm.db.TableManager;
import com.milavan.wireless.components.event.ComponentEvent;
import com.milavan.wireless.components.hybrid.windvane.activity.GuoGuoNewWebViewActivity;
import com.milavan.wireless.dorado.module.channel.accs.DoradoAccsService;
import com.milavan.wireless.elder.mvvm.view.ElderHomePageFragment;
import com.milavan.wireless.homepage.presenter.HomePageFragmentPresenter;
import com.milavan.wireless.homepage.view.fragment.HomePageFragment;
import com.milavan.wireless.homepage.view.widget.cubex.HomeHeaderFragment;
import com.milavan.wireless.internal.msg.subscriber.InternalNotificationSubscriber;
import com.milavan.wireless.mvp.activities.QueryPackageProActivity;
import com.milavan.wireless.mvp.model.PackageImportEvent;
import com.milavan.wireless.widget.view.InternalMsgFloatView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * What the signed-in home page hears from the rest of the app on the event bus: a web page's
 * request to reload the home header, the message box's red dot (home and elder home), the end of
 * the home list's scroll (the in-app notification float goes), and a parcel imported from the
 * parcel search's result or added on the query-import page (the home list is to bring it into view).
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageEventsTest {

    /** The gateway API that carries the sync server's messages. */
    private static final String SYNC_API = "mtop.milavan.dorado.client.requestservice.request";

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @Rule
    public TemporaryFolder configs = new TemporaryFolder();

    private ActivityController<HomePageActivity> home;

    @Before
    public void backend() throws IOException {
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        // The standard home, not the elder one, and the header's layout: one card.
        answer("mtop.milavan.guoguouser.edition.older.get", "{\"result\":\"false\"}");
        answer("mtop.cnwireless.CNUserService.getUserInfo", "{\"nick\":\"alice\",\"loginDays\":\"3\"}");
        layout(1);
    }

    @After
    public void tearDown() {
        if (home != null) {
            for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof HomePageFragment) {
                    ((HomePageFragment) f).getPresenter().unregisterEventBus();
                }
            }
            home.destroy();
        }
        ElderOpenUtil.getInstance().resetElderMode();
        StartedApp.signOut();
        StartedApp.stop();
        System.clearProperty("mtop.responses.dir");
        System.clearProperty("orange.configs.dir");
    }

    private File answer(String api, String data) throws IOException {
        File file = new File(answers.getRoot(), api + ".json");
        Files.write(file.toPath(),
                ("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** The header's layout: as many cards as given, their data local to the layout. */
    private void layout(int cards) throws IOException {
        StringBuilder children = new StringBuilder();
        for (int i = 0; i < cards; i++) {
            children.append(i == 0 ? "" : ",").append("{\"componentType\":\"home_card_").append(i)
                    .append("\",\"templateUrl\":\"https://cdn.example/card").append(i).append(".zip\",\"version\":\"1\"}");
        }
        answer("mtop.alibaba.cybert.getLayoutProtocols", "{\"title\":\"home\",\"components\":[{\"children\":["
                + children + "],\"dataBinding\":{\"apiType\":\"local\"}}]}");
    }

    private Fragment openHome() {
        Application app = RuntimeEnvironment.getApplication();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page")).setClass(app, HomePageActivity.class);
        home = Robolectric.buildActivity(HomePageActivity.class, route).setup();
        StartedApp.idle();
        Fragment tab = home.get().getSupportFragmentManager().findFragmentById(R.id.above_tab_container);
        assertNotNull(tab);
        return tab;
    }

    private static int headerCards(Fragment homeTab) {
        for (Fragment f : homeTab.getChildFragmentManager().getFragments()) {
            if (f instanceof HomeHeaderFragment) {
                return ((HomeHeaderFragment) f).getRecyclerView().getAdapter().getItemCount();
            }
        }
        throw new AssertionError(homeTab.getChildFragmentManager().getFragments());
    }

    @Test
    public void webPageRefreshReloadsTheHomeHeader() throws IOException {
        StartedApp.start();
        StartedApp.signIn("2001:alice");
        Fragment tab = openHome();
        assertTrue(String.valueOf(tab), tab instanceof HomePageFragment);
        assertEquals(1, headerCards(tab));

        // The header's layout has changed on the backend; a web page asks for the top of the home.
        layout(2);
        GuoGuoNewWebViewActivity page = StartedApp.openWebPage("https://m.example.com/community/agree.html");
        final String[] answer = new String[1];
        assertTrue(WVJsBridge.getInstance().call(page, null, "CNHybridRefreshHomeTop", "refresh", "{}",
                new WVCallBackContext.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        answer[0] = "success";
                    }

                    @Override
                    public void onError(String result) {
                        answer[0] = "error";
                    }

                    @Override
                    public void onEvent(String event, String data) {
                    }
                }));
        StartedApp.idle();
        assertEquals("success", answer[0]);
        assertEquals(2, headerCards(tab));
    }

    /** An unread box message as the sync channel hands the message-box topic's update on. */
    private static void unreadBoxMessage(int msgId) {
        UpdateInfoDO update = new UpdateInfoDO();
        update.data = "{\"childList\":[{\"data\":\"{\\\"msgId\\\":" + msgId + ",\\\"msgType\\\":\\\"1\\\",\\\"sendTime\\\":1700000000000,"
                + "\\\"data\\\":{\\\"header\\\":{\\\"conversationId\\\":\\\"c-station\\\",\\\"title\\\":\\\"Station news\\\","
                + "\\\"summary\\\":\\\"Parcel arrived\\\",\\\"readStatus\\\":0},"
                + "\\\"tmp\\\":{\\\"tmpId\\\":\\\"1001\\\",\\\"data\\\":\\\"{}\\\"}}}\"}]}";
        CDSSMessageHander.getInstance().hander("message_box", update);
        StartedApp.idle();
    }

    @Test
    public void unreadBoxMessageShowsTheRedDotOnHomeAndElderHome() throws IOException {
        // The native message box: the home's message entry shows the box's own red dot.
        Files.write(new File(configs.getRoot(), "js_package_list_configuration.json").toPath(),
                "{\"nativeMessageBox\":\"true\"}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("orange.configs.dir", configs.getRoot().getAbsolutePath());
        StartedApp.start();
        StartedApp.signIn("2001:alice");
        HomePageFragment tab = (HomePageFragment) openHome();
        // The package list page's script hands the action bar its message entry.
        ((HomePageFragmentPresenter) tab.getPresenter()).getJsManager().homeActionBarDataChange(
                "{\"data\":{\"packageDataItemArray\":[{\"packageData\":" + JSON.toJSONString("{\"im\":{\"buttonAction\":{}}}") + "}]}}");
        StartedApp.idle();
        View dot = tab.getView().findViewById(R.id.home_action_bar_search_msg_red_dot);
        assertEquals(View.GONE, dot.getVisibility());

        unreadBoxMessage(41);
        assertEquals(View.VISIBLE, dot.getVisibility());

        tab.getView().findViewById(R.id.home_action_bar_float).findViewById(R.id.frameLayout).performClick();
        StartedApp.idle();
        assertEquals(View.GONE, dot.getVisibility());
        tab.getPresenter().unregisterEventBus();
        home.destroy();
        home = null;

        // The elder edition's home keeps the box's state for its own entry.
        ElderOpenUtil.getInstance().resetElderMode();
        ElderOpenUtil.getInstance().toggleElderMode();
        Fragment elder = openHome();
        assertTrue(String.valueOf(elder), elder instanceof ElderHomePageFragment);
        unreadBoxMessage(42);
        assertTrue(((ElderHomePageFragment) elder).getMessageBoxStatusEntity().redDot);
    }

    @Test
    public void homeListStoppingItsScrollDismissesTheInAppNotification() throws Exception {
        StartedApp.start();
        StartedApp.signIn("2001:alice");
        // The start's boot jobs (the in-app messages among them) run once the launch has settled.
        for (int i = 0; i < 40 && !EventBus.getDefault().isRegistered(InternalNotificationSubscriber.getInstance()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        assertTrue(EventBus.getDefault().isRegistered(InternalNotificationSubscriber.getInstance()));
        HomePageFragment tab = (HomePageFragment) openHome();

        // An in-app notification as the push channel hands it on (its sender is outside the tree).
        JSONObject msg = new JSONObject();
        msg.put("type", "IN_APP_NOTIFICATION");
        msg.put("identifier", "n-1");
        msg.put("instruction", "INSERT");
        msg.put("timestamp", System.currentTimeMillis());
        msg.put("config", "{\"endTime\":" + (System.currentTimeMillis() + 3600000L) + ",\"manualClose\":true}");
        msg.put("payload", "{\"title\":\"Parcel arrived\",\"subtitle\":\"At the north gate station\",\"duration\":60}");
        EventBus.getDefault().postSticky(new ComponentEvent(msg));
        InternalMsgFloatView shown = null;
        for (int i = 0; i < 40 && shown == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = floatView();
        }
        assertNotNull(shown);

        // A finger drags the home list and lets go: the list stops scrolling.
        ListView list = tab.getView().findViewById(R.id.home_package_list_view);
        int x = list.getWidth() / 2;
        int y = list.getHeight() * 3 / 4;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x, y / 3, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, x, y / 3, 0));
        StartedApp.idle();
        assertNull(floatView());
    }

    /** The backend's search answer: a parcel of the given company, not yet in the user's list. */
    private void searchAnswer(String mailNo, String cpCode) throws IOException {
        answer("mtop.milavan.nbopen.miniapp.package.search", "{\"data\":{\"mailNo\":\"" + mailNo + "\","
                + "\"jumpUrl\":\"guoguo://go/logistic_detail\",\"packageInfo\":{\"partnerCode\":\"" + cpCode + "\","
                + "\"partnerName\":\"" + cpCode + " Express\",\"inPackageList\":false}}}");
    }

    /** One message of the sync server's protocol, for the package-list topic at sequence 1. */
    private static JSONObject syncMessage(int responseType, JSONObject topicData) {
        topicData.fluentPut("topic", "package_list_v4").fluentPut("sequence", "1");
        JSONObject content = new JSONObject().fluentPut("response_type", responseType).fluentPut("response_content",
                new JSONObject().fluentPut("user_id", "2001").fluentPut("data", new JSONArray().fluentAdd(topicData)));
        return new JSONObject().fluentPut("protocol", "csp").fluentPut("version", "1.0").fluentPut("content", content);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    private static PackageImportEvent imported(HomePageFragment tab) throws Exception {
        Field imported = HomePageFragment.class.getDeclaredField("importPackageInfo");
        imported.setAccessible(true);
        return (PackageImportEvent) imported.get(tab);
    }

    @Test
    @Config(shadows = DeviceSleep.class)
    public void importedParcelsReachTheHomeImportHandler() throws Exception {
        searchAnswer("YT7788990011", "YTO");
        StartedApp.start();
        StartedApp.signIn("2001:alice");
        HomePageFragment tab = (HomePageFragment) openHome();

        // The parcel search: the result card's detail opens the parcel and imports it.
        Application app = RuntimeEnvironment.getApplication();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/query_package_pro")).setPackage(app.getPackageName());
        route.setClassName(app, app.getPackageManager().resolveActivity(route, 0).activityInfo.name);
        ActivityController<QueryPackageProActivity> search = Robolectric.buildActivity(QueryPackageProActivity.class, route).setup();
        StartedApp.idle();
        ((EditText) search.get().findViewById(R.id.package_search_et_content)).setText("YT7788990011");
        StartedApp.idle();
        search.get().findViewById(R.id.package_query_import_card_normal_layout).performClick();
        StartedApp.idle();
        assertEquals("YT7788990011", imported(tab).mailNo);
        assertEquals("YTO", imported(tab).cpCode);
        search.destroy();

        // The query-import page on its route: another parcel, which the backend adds to the list. The
        // sync server answers the package-list topic's set-up (through the gateway) with its table.
        searchAnswer("SF1234567890", "SF");
        answer("mtop.milavan.lpc.packageinputservice.querypack.add.batch", "{\"result\":true}");
        File sync = answer(SYNC_API, new JSONObject().fluentPut("result", syncMessage(1, new JSONObject().fluentPut("version", "1.1")
                .fluentPut("store_type", 1).fluentPut("db_info", "[{\"tbl_name\":\"package_list_v4\",\"is_main_table\":true,\"col_list\":["
                        + "{\"col_name\":\"mail_no\",\"col_map_rule\":\"mailNo\",\"col_type\":\"TEXT\"},"
                        + "{\"col_name\":\"partner_code\",\"col_map_rule\":\"partnerCode\",\"col_type\":\"TEXT\"}]}]")).toJSONString())
                .toJSONString());
        Router.from(home.get()).toUri("guoguo://go/querypackage?operationType=1");
        ActivityController<QueryPackageProActivity> adding = Robolectric.buildActivity(QueryPackageProActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();
        StartedApp.idle();
        ((EditText) adding.get().findViewById(R.id.package_import_edit_text)).setText("SF1234567890");
        // The result card takes the place of the page's placeholder button.
        final View placeholder = adding.get().findViewById(R.id.package_query_import_tv_action_btn_stub);
        waitFor(() -> placeholder.getVisibility() == View.GONE);
        adding.get().findViewById(R.id.package_query_import_card_btn_layout).performClick();
        // The page looks for the parcel in the sync store and has the topics synced meanwhile. Once the
        // topic's table stands, the server has nothing more to answer through the gateway and pushes
        // the parcel's row on the long connection (the push SDK hands it to the app's "dorado" service).
        waitFor(() -> TableManager.isTableCreated("package_list_v4"));
        Files.delete(sync.toPath());
        new DoradoAccsService().onData("dorado", "push-1", "2001", syncMessage(2, new JSONObject().fluentPut("childList",
                new JSONArray().fluentAdd(new JSONObject().fluentPut("uuid", "p-1").fluentPut("sequence", "1").fluentPut("method", 1)
                        .fluentPut("data", "{\"mailNo\":\"SF1234567890\",\"partnerCode\":\"SF\"}")))).fluentPut("source", 1)
                .toJSONString().getBytes(StandardCharsets.UTF_8), null);
        waitFor(() -> imported(tab) != null && "SF1234567890".equals(imported(tab).mailNo));
        assertEquals("SF", imported(tab).cpCode);
        assertTrue(adding.get().isFinishing());
        adding.destroy();
    }

    /**
     * SystemClock.sleep as on a device: a worker thread waits for that long (Robolectric's paused
     * clock would only move on), so a poll of the sync store lasts while the sync answers.
     */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class DeviceSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                try {
                    Thread.sleep(millis);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            ShadowPausedSystemClock.sleep(millis);
        }
    }

    private static InternalMsgFloatView floatView() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        for (Object v : (List<?>) views.get(instance)) {
            if (v instanceof InternalMsgFloatView) {
                return (InternalMsgFloatView) v;
            }
        }
        return null;
    }
}
