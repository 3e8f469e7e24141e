package com.milavan.commonlibrary.miniapp.alipaymini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.alibaba.ariver.app.PageNode;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.ui.RVViewFactory;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.common.bridge.internal.DefaultNativeBridge;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.milavan.commonlibrary.miniapp.alipaymini.view.CNMpaasViewFactory;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.bottomLayer.DefaultBottomLayerView;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedRouter;
import com.milavan.wireless.ggscancode.capture.alipay.ui.PickupSelfHelpActivity;
import com.milavan.wireless.components.init.Initscheduler.initjob.MiniAppInitJob;
import com.milavan.wireless.shop.task.guide.GuideText;
import com.milavan.wireless.shop.task.guide.TaskGuideManager;
import com.taobao.login4android.Login;
import com.ut.device.UTDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileWriter;

/**
 * The mini-app bridge APIs that the app's kernel manifest (CNManifest, reading CNManiFestImpl from
 * the meta-data cn_mini_manifest) registers when the start runs MiniAppInitJob, called through the
 * kernel's native bridge as a mini-app page calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppBridgeExtensionsTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    private Activity activity;
    private App app;

    @Before
    public void startKernel() {
        MiniAppInitJob.init();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        app = RVProxy.get(AppManager.class).startApp(CNInnerMiniAppList.INNER_APP_ID_A, null, null);
        app.bindContext(() -> activity);
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
    }

    @After
    public void clearSettings() {
        System.clearProperty("mtop.responses.dir");
        System.clearProperty(Login.ACCOUNT_SETTING);
        AMapLocationClient.setDeviceLocation(null);
        Login.logout(RuntimeEnvironment.getApplication());
    }

    private JSONObject call(Object node, String api, String params) {
        NativeCallContext.Builder builder = NativeCallContext.newBuilder(api);
        builder.node = (com.alibaba.ariver.kernel.api.node.Node) node;
        builder.params = JSON.parseObject(params);
        final JSONObject[] answer = new JSONObject[1];
        new DefaultNativeBridge().sendToNative(builder.build(), (result, keep) -> answer[0] = result, false);
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }

    private void answer(String api, String data) throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
        }
    }

    /** The app started and its user signed in through its own login. */
    private void signIn() {
        StartedApp.start();
        StartedApp.signIn("2088:tester");
    }

    @Test
    public void startJoinsTheManifestsProxiesAndAnswersAppInfo() {
        assertTrue(RVProxy.get(RVViewFactory.class) instanceof CNMpaasViewFactory);
        assertEquals(versionName(), call(app, "cnggGetAppVersion", "{}").getString("version"));
        assertNotNull(call(app, "cnggGetEnvironment", "{}").getString("environment"));
        signIn();
        assertEquals("2088", call(app, "getUserInfo", "{}").getString("user_id"));
        assertEquals(UTDevice.getUtdid(activity.getApplication()), call(app, "getDeviceID", "{}").getString("deviceId"));
    }

    private String versionName() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void accountApisAnswerFromTheAuthorizationCentre() throws Exception {
        assertEquals(Boolean.TRUE, call(app, "isSupportCNAccount", "{}").getBoolean("isSupport"));
        // No account-link service on this machine: authorizing fails with the centre's network error.
        assertEquals(-4, call(app, "authorize", "{\"sceneCode\":\"CNLOGIN\"}").getIntValue("error"));
        signIn();
        answer("mtop.milavan.guoguouser.account.authorized.get", "{\"value\":-1}");
        assertEquals(Boolean.FALSE, call(app, "isBindTaobao", "{}").getBoolean("isBind"));
    }

    @Test
    public void mtopAndBuryCallsGoThroughTheGateway() throws Exception {
        answer("mtop.milavan.demo.get", "{\"name\":\"Demo\"}");
        JSONObject result = call(app, "mtop", "{\"apiName\":\"mtop.milavan.demo.get\",\"apiVersion\":\"1.0\",\"data\":\"{}\"}");
        assertEquals("Demo", result.getJSONObject("data").getString("name"));
        assertEquals("success", call(app, "cnggBuryPackage",
                "{\"mailNos\":[\"YT100\"],\"cnPage\":\"list\",\"source\":\"mini\"}").getString("result"));
    }

    @Test
    public void showBottomLayerAddsTheAdLayerToThePage() throws Exception {
        assertEquals("100", call(app, "showBottomLayer", "{}").getString("errorCode"));
        signIn();
        answer("mtop.milavan.nbopen.miniapp.ads.show", "{\"data\":[{\"materialContentMapper\":"
                + "{\"layerTitle\":\"Add to home\",\"actionBtText\":\"Add\",\"actionUrl\":\"add2Home\"}}]}");
        assertEquals(Boolean.TRUE, call(app, "showBottomLayer", "{\"sceneKey\":\"add2home\"}").getBoolean("success"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof DefaultBottomLayerView);
    }

    @Test
    public void navigateToOutsideOpensTheLinkThroughTheRouter() {
        StartedRouter.start();
        call(app, "navigateToOutside", "{\"url\":\"guoguo://go/pickup_diy_scan\"}");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PickupSelfHelpActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void navigateToOutsideOpensNothingForAMiniAppOutsideTheAppsOwn() {
        StartedRouter.start();
        App other = RVProxy.get(AppManager.class).startApp("2021000000000001", null, null);
        other.bindContext(() -> activity);
        call(other, "navigateToOutside", "{\"url\":\"guoguo://go/pickup_diy_scan\"}");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void chooseImageEndsInCancelWithoutCameraOrAlbum() {
        JSONObject result = call(app, "cnChooseImage", "{\"sourceType\":[\"camera\"],\"count\":1}");
        assertEquals("cancel", result.getString("errorMessage"));
    }

    @Test
    public void shareToWeChatMiniProgramNeedsWeChat() {
        PageNode page = new PageNode(app, "pages/index/index", null, null);
        call(page, "shareTinyAppMsg", "{\"shareInfo\":{\"title\":\"t\",\"desc\":\"{\\\"miniid\\\":\\\"gh_1\\\",\\\"path\\\":\\\"p\\\"}\"}}");
        assertEquals("你的手机没有微信，请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cnLocationAnswersTheDevicesPlace() {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        AMapLocationClient.setDeviceLocation(fix);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // A page here has no page context: the kernel's environment names the top app's activity.
        JSONObject place = call(new PageNode(app, "pages/index/index", null, null), "cnLocation", "{\"useCache\":false}");
        assertEquals(30.2741, place.getDoubleValue("latitude"), 1e-6);
        assertEquals(120.1551, place.getDoubleValue("longitude"), 1e-6);
    }

    @Test
    public void closePopClosesTheTaskGuide() {
        TaskGuideManager guide = TaskGuideManager.getInstance();
        guide.init();
        Robolectric.buildActivity(FragmentActivity.class).setup();
        EventBus.getDefault().post(new GuideText("{\"accsBizCode\":\"pointsTaskFinish\",\"accsDataContent\":"
                + "{\"title\":\"Points earned\",\"content\":\"+10 for parcel MN-42\"}}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.isShowing());
        call(app, "closePop", "{}");
        assertFalse(guide.isShowing());
    }

    @Test
    public void implicitAuthInfoAnswersTheGatewaysAuthCode() throws Exception {
        signIn();
        answer("mtop.milavan.nbopen.miniapp.user.authcode.get", "{\"data\":\"AC-77\"}");
        JSONObject result = call(app, "cnggGetAuthInfo", "{\"appId\":\"2021001\",\"isImplicit\":true}");
        assertEquals("AC-77", result.getString("authCode"));
    }
}
