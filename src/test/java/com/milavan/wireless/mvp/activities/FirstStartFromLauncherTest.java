package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.initscheduler.InitScheduler;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.bean.BoxMsgConversationDTO;
import com.milavan.wireless.cabinet.presentation.view.activity.CabinetOrderActivity;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.CDSSMessageHander;
import com.milavan.wireless.cdss.core.TopicDO;
import com.milavan.wireless.cdss.core.TopicManager;
import com.milavan.wireless.cdss.data.UpdateInfoDO;
import com.milavan.wireless.cdss.db.sqlite.SyncDataSQLiteOpenHelper;
import com.milavan.wireless.dao.BoxMessageDTODao;
import com.milavan.wireless.dao.BoxMsgConversationDTODao;
import com.milavan.wireless.dorado.module.channel.accs.DoradoAccsService;
import com.milavan.wireless.homepage.view.activity.HomePageActivity;
import com.milavan.wireless.homepage.view.activity.WelcomeActivity;
import com.milavan.wireless.homepage.view.fragment.HomePageFragment;
import com.milavan.wireless.im.IMManager;
import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.mvp.activities.data.MessageCardItem;
import com.milavan.wireless.mvp.activities.fragments.MessageBoxFragment;
import com.milavan.wireless.mvp.presenter.MessageBoxPresenter;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.wangxin.WangXinInitService;
import com.taobao.accs.ACCSClient;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.login4android.Login;
import com.ut.device.UTDevice;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import mtopsdk.framework.domain.MtopContext;
import mtopsdk.framework.filter.IAfterFilter;
import mtopsdk.framework.manager.FilterManager;
import mtopsdk.mtop.intf.Mtop;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A first start as the launcher makes it (welcome screen, consent agreed, home page, sign-in
 * through the home guide): the sync database opens business.db before the app's own DAO session,
 * and the session's tables are there all the same: a box message from the sync channel is listed
 * in the message box and opens its cards, and an address deleted in the address book leaves it.
 * The long connection answers the app's binds, so the sign-in starts the sync subscriptions: box
 * messages that the sync server pushes for the message box's topic show the home's red dot, and
 * the IM init bind signs the in-app IM engine in as the user.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstStartFromLauncherTest {

    /** The gateway API that carries the sync server's messages. */
    private static final String SYNC_API = "mtop.milavan.dorado.client.requestservice.request";

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    private ActivityController<HomePageActivity> home;

    @Before
    public void startFromTheLauncher() throws Exception {
        // A new process: no sync database open yet, and the app's preferences are this install's.
        // Robolectric keeps these single instances from one test to the next, on an earlier test's files.
        Application app = RuntimeEnvironment.getApplication();
        Field sync = SyncDataSQLiteOpenHelper.class.getDeclaredField("instance");
        sync.setAccessible(true);
        sync.set(null, null);
        Field prefs = SharedPreUtils.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        if (prefs.get(null) != null) {
            ((SharedPreUtils) prefs.get(null)).storage = app.getSharedPreferences("userdata", Context.MODE_PRIVATE);
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        answer("mtop.milavan.guoguouser.edition.older.get", "{\"result\":\"false\"}");
        // The sync server sets up the message box's topic that the sign-in subscribes (nothing to fetch yet).
        answer(SYNC_API, new JSONObject().fluentPut("result", boxSync(1, "0", new JSONObject().fluentPut("version", "1.0"))
                .toJSONString()).toJSONString());
        // A device gives each app a native library folder (SoLoader, under Fresco, reads it) and
        // binds the IM init service that the manifest declares for the actions a sign-in and its
        // sync subscriptions ask for; Robolectric does neither.
        app.getApplicationInfo().nativeLibraryDir = new File(app.getApplicationInfo().dataDir, "lib").getPath();
        for (String action : new String[] {"com.milavan.wireless.wangxin.init", "com.milavan.wireless.im.init"}) {
            Intent bind = new Intent(action).setPackage(app.getPackageName());
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                    new ComponentName(app, WangXinInitService.class), Robolectric.setupService(WangXinInitService.class).onBind(bind));
        }

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        launch.setClassName(app, app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, Long> costs = InitScheduler.getCostTimeMap();
        costs.clear();
        click(ShadowDialog.getLatestDialog(), welcome.getString(R.string.agree));
        for (int i = 0; i < 400 && !costs.containsKey("Main Flow"); i++) {
            Thread.sleep(50);
        }
        StartedApp.idle();
        // The phone-state prompt, answered as the device's permission state says.
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        if (request != null) {
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = welcome.checkSelfPermission(request.requestedPermissions[i]);
            }
            welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            StartedApp.idle();
        }
        Intent next = shadowOf(welcome).getNextStartedActivity();
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            next = shadowOf(welcome).getNextStartedActivity();
        }
        next.setClassName(app, app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        home = Robolectric.buildActivity(HomePageActivity.class, next).setup();
        StartedApp.idle();
        // The user looks at the home page a while: the jobs of the finished boot run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        StartedApp.idle();

        Fragment guide = home.get().getSupportFragmentManager().findFragmentById(R.id.above_tab_container);
        System.setProperty(Login.ACCOUNT_SETTING, "2001:alice");
        guide.getView().findViewById(R.id.login_privacy_choose).performClick();
        guide.getView().findViewById(R.id.first_login_view).performClick();
        StartedApp.idle();
        assertEquals("2001", RuntimeUtils.getInstance().getUserId());
    }

    @After
    public void tearDown() {
        // The home page's presenter stays on the app's event bus; later tests' sign-ins must not reach it.
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) {
                ((HomePageFragment) f).getPresenter().unregisterEventBus();
            }
        }
        home.destroy();
        StartedApp.signOut();
        System.clearProperty("mtop.responses.dir");
        System.clearProperty("orange.configs.dir");
        StartedApp.stop();
    }

    @Test
    public void signInSignsTheImEngineInAsTheUser() {
        assertTrue(IMManager.isLogin());
        assertEquals(2001L, IMServiceEngine.getInstance().currentUserId());
    }

    @Test
    public void syncedBoxMessageShowsInTheMessageBoxAndOpensItsCards() throws Exception {
        UpdateInfoDO update = new UpdateInfoDO();
        update.data = "{\"childList\":[{\"data\":\"{\\\"msgId\\\":31,\\\"msgType\\\":\\\"1\\\",\\\"sendTime\\\":1700000000000,"
                + "\\\"data\\\":{\\\"header\\\":{\\\"conversationId\\\":\\\"c-station\\\",\\\"title\\\":\\\"Station news\\\","
                + "\\\"summary\\\":\\\"Parcel arrived\\\",\\\"readStatus\\\":0},"
                + "\\\"tmp\\\":{\\\"tmpId\\\":\\\"1001\\\",\\\"data\\\":\\\"{\\\\\\\"title\\\\\\\":\\\\\\\"Parcel arrived\\\\\\\","
                + "\\\\\\\"content\\\\\\\":\\\\\\\"Pick it up at the station\\\\\\\"}\\\"}}}\"}]}";
        CDSSMessageHander.getInstance().hander("", update);

        MessageBoxActivity box = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
        ListView conversations = box.findViewById(R.id.my_messages_lv);
        waitForCount(conversations, 1);
        View row = conversations.getAdapter().getView(0, null, conversations);
        assertEquals("Station news", ((TextView) row.findViewById(R.id.message_title_tv)).getText().toString());

        MessageBoxFragment fragment = (MessageBoxFragment) box.getSupportFragmentManager().findFragmentByTag(MessageBoxFragment.TAG);
        ((MessageBoxPresenter) fragment.getPresenter()).jump(box, (BoxMsgConversationDTO) conversations.getAdapter().getItem(0));
        Intent started = shadowOf(box).getNextStartedActivity();
        assertEquals(MessageCardListActivity.class.getName(), started.getComponent().getClassName());
        MessageCardListActivity cards = Robolectric.buildActivity(MessageCardListActivity.class, started).setup().get();
        ListView list = cards.findViewById(R.id.message_conversation_lv);
        waitForCount(list, 1);
        ArrayList<View> found = new ArrayList<>();
        ((MessageCardItem) list.getAdapter().getItem(0)).getItemView()
                .findViewsWithText(found, "Pick it up at the station", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    /** One message of the sync server's protocol for the message box's topic. */
    private static JSONObject boxSync(int responseType, String sequence, JSONObject topicData) {
        topicData.fluentPut("topic", "message_box").fluentPut("sequence", sequence);
        JSONObject content = new JSONObject().fluentPut("response_type", responseType).fluentPut("response_content",
                new JSONObject().fluentPut("user_id", "2001").fluentPut("data", new JSONArray().fluentAdd(topicData)));
        return new JSONObject().fluentPut("protocol", "csp").fluentPut("version", "1.0").fluentPut("content", content);
    }

    /** A row of the message box's topic: an unread box message of a conversation. */
    private static JSONObject boxRow(int msgId, String conversation) {
        String message = new JSONObject().fluentPut("msgId", msgId).fluentPut("msgType", "1").fluentPut("sendTime", 1700000000000L)
                .fluentPut("data", new JSONObject().fluentPut("header", new JSONObject().fluentPut("conversationId", conversation)
                        .fluentPut("title", conversation).fluentPut("summary", "Parcel arrived").fluentPut("readStatus", 0))
                        .fluentPut("tmp", new JSONObject().fluentPut("tmpId", "1001").fluentPut("data", "{}"))).toJSONString();
        return new JSONObject().fluentPut("uuid", "m-" + msgId).fluentPut("sequence", "1").fluentPut("method", 1).fluentPut("data", message);
    }

    @Test
    public void boxMessagesFromTheSyncServerShowTheHomeRedDot() throws Exception {
        // The long connection answered the binds: the app's services and the push are bound, and the
        // sign-in's sync subscriptions set up the message box's topic through the gateway.
        Field services = ACCSClient.class.getDeclaredField("services");
        services.setAccessible(true);
        assertTrue(((Set<?>) services.get(ACCSClient.getAccsClient("default"))).containsAll(java.util.Arrays.asList("guoguo", "dorado", "mtl")));
        Field bound = TaobaoRegister.class.getDeclaredField("bound");
        bound.setAccessible(true);
        assertTrue((Boolean) bound.get(null));
        TopicDO topic = TopicManager.getInstance().findTopicModel("message_box").topicDO;
        assertEquals(TopicDO.INIT_STATUS_SUCCESS, topic.initStatus);

        File configs = answers.newFolder("configs");
        Files.write(new File(configs, "js_package_list_configuration.json").toPath(),
                "{\"nativeMessageBox\":\"true\"}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("orange.configs.dir", configs.getAbsolutePath());
        View dot = home.get().getSupportFragmentManager().findFragmentById(R.id.above_tab_container).getView()
                .findViewById(R.id.home_action_bar_search_msg_red_dot);
        assertEquals(View.GONE, dot.getVisibility());

        // The sync server pushes two box messages of two conversations on the long connection.
        new DoradoAccsService().onData("dorado", "push-1", "2001", boxSync(2, "1", new JSONObject().fluentPut("childList",
                new JSONArray().fluentAdd(boxRow(51, "c-station")).fluentAdd(boxRow(52, "c-courier")))).fluentPut("source", 1).toJSONString()
                .getBytes(StandardCharsets.UTF_8), null);
        for (int i = 0; i < 100 && dot.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, dot.getVisibility());
        MilavanApplication app = MilavanApplication.getInstance();
        assertEquals(2, app.getDaoSession().getBoxMessageDTODao().queryBuilder().where(BoxMessageDTODao.Properties.UserId.eq("2001")).count());
        assertEquals(2, app.getDaoSession().getBoxMsgConversationDTODao().queryBuilder()
                .where(BoxMsgConversationDTODao.Properties.UserId.eq("2001")).count());
    }

    @Test
    public void addressDeletedInTheAddressBookLeavesIt() throws Exception {
        answer("mtop.cnwireless.CNSenderService.queryUserAddressInfoList", "{\"success\":true,\"data\":{\"userAddressDOList\":["
                + "{\"addressId\":\"71\",\"name\":\"Lin Qiao\",\"mobilePhone\":\"13800000001\",\"provName\":\"Zhejiang\",\"cityName\":\"Hangzhou\",\"areaName\":\"Xihu\",\"address\":\"12 Wensan Road\"},"
                + "{\"addressId\":\"72\",\"name\":\"Wu Fang\",\"mobilePhone\":\"13800000002\",\"provName\":\"Zhejiang\",\"cityName\":\"Hangzhou\",\"areaName\":\"Binjiang\",\"address\":\"8 Jiangnan Avenue\"}]}}");
        answer("mtop.cnwireless.CNAddressService.deleteUserAddressInfo", "{\"result\":true}");
        CabinetOrderActivity order = Robolectric.buildActivity(CabinetOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CabinetOrderActivity.class)).setup().get();
        order.findViewById(R.id.cabinet_order_receiver).findViewById(R.id.postman_order_book_address).performClick();
        AddressSelectorActivitiy book = Robolectric.buildActivity(AddressSelectorActivitiy.class,
                shadowOf(order).getNextStartedActivityForResult().intent).setup().get();
        StartedApp.idle();
        ListView list = book.findViewById(R.id.address_selector_activity_listview);
        assertEquals(2, list.getAdapter().getCount());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choices).clickOnItem(2);
        click(ShadowDialog.getLatestDialog(), book.getString(R.string.confirm_ok));
        StartedApp.idle();

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Wu Fang", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.item_receiver_address_info_name)).getText().toString());
    }

    private void answer(String api, String data) throws IOException {
        Files.write(new File(answers.getRoot(), api + ".json").toPath(),
                ("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
    }

    /** The presenters query on the task pool and hand the result back to the main thread. */
    private static void waitForCount(ListView list, int count) throws InterruptedException {
        for (int i = 0; i < 100 && list.getAdapter().getCount() != count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, list.getAdapter().getCount());
    }

    /** Clicks the shown text view of the dialog that reads the given text. */
    private static void click(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                assertTrue(view.performClick());
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + dialog);
    }

    /** The sync server's gateway requests as they leave the app, from the launcher's start on. */
    private final List<JSONObject> syncRequests = watchSyncRequests();

    private static List<JSONObject> watchSyncRequests() {
        final List<JSONObject> sent = new CopyOnWriteArrayList<>();
        Mtop.instance(null).getMtopConfig().filterManager.addAfter(new IAfterFilter() {
            @Override
            public String getName() {
                return "sync requests sent";
            }

            @Override
            public String doAfter(MtopContext context) {
                if (SYNC_API.equals(context.mtopRequest.getApiName())) {
                    sent.add(JSON.parseObject(JSON.parseObject(context.mtopRequest.getData()).getString("requestContent")));
                }
                return FilterManager.CONTINUE;
            }
        });
        return sent;
    }

    /** The device info that left in sync requests, both naming the given user (null: naming none). */
    private List<JSONObject> deviceInfoSent(String user) {
        List<JSONObject> sent = new ArrayList<>();
        for (JSONObject request : syncRequests) {
            JSONObject parameter = request.getJSONObject("content").getJSONObject("request_parameter");
            if ("guoguo_device_info_upload".equals(parameter.getString("topic")) && Objects.equals(user, parameter.getString("user_id"))) {
                JSONObject info = JSON.parseObject(parameter.getString("data"));
                if (Objects.equals(user, info.getString("user_id"))) {
                    sent.add(info);
                }
            }
        }
        return sent;
    }

    @Test
    public void deviceInfoGoesToTheSyncServerAtSignInAndSignOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<JSONObject> signedIn = deviceInfoSent("2001");
        assertFalse(signedIn.isEmpty());
        assertEquals(UTDevice.getUtdid(app), signedIn.get(0).getString("utdid"));
        assertEquals(AppUtils.getTTID(app), signedIn.get(0).getString("ttid"));
        assertTrue(signedIn.get(0).containsKey("notificationEnabled"));

        // The settings page's sign-out row, confirmed in its dialog.
        int noUser = deviceInfoSent(null).size();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/setting")).setPackage(app.getPackageName());
        route.setClassName(app, app.getPackageManager().resolveActivity(route, 0).activityInfo.name);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, route).setup().get();
        settings.findViewById(R.id.setting_logout).performClick();
        click(ShadowDialog.getLatestDialog(), "\u786e\u5b9a");
        for (int i = 0; i < 100 && deviceInfoSent(null).size() == noUser; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(TextUtils.isEmpty(CDSSContext.getCurrentUserId()));
        JSONObject signedOut = deviceInfoSent(null).get(noUser);
        assertEquals(1, signedOut.getIntValue("type"));
        assertEquals(UTDevice.getUtdid(app), signedOut.getString("utdid"));
    }
}
