package com.milavan.android.cnweexsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.intranet.library.logins.CNWXCommonLogin;
import com.milavan.intranet.library.logins.CNWXLibSimpleLoginCallBack;
import com.milavan.wireless.components.init.Initscheduler.initjob.WVHybridRegisterJob;
import com.milavan.wireless.wangxin.WangXinInitService;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;

/**
 * A web page's "CNHybridNetRequest.cnNetworkRequest" goes to the gateway and the answer comes back
 * to the page through the WindVane bridge, once WVHybridRegisterJob has registered the plug-ins.
 * An API the gateway does not serve comes back to the page as a failure with the gateway's code.
 * (Plug-in: CNWXMtopRequestForWindVane.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkRequestBridgeTest {

    private static final String REQUEST = "{\"method\":\"mtop.cainiao.guoguo.parcel.count\",\"v\":\"1.0\","
            + "\"needEcodeSign\":false,\"businessParam\":\"{}\"}";

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    private Application app;
    private String success;
    private WVUCWebView page;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.milavan.wireless.wangxin.init").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, WangXinInitService.class), Robolectric.setupService(WangXinInitService.class).onBind(bind));
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), "mtop.cainiao.guoguo.parcel.count.json"))) {
            out.write("{\"api\":\"mtop.cainiao.guoguo.parcel.count\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"count\":3}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
    }

    @After
    public void tearDown() {
        CNWXCommonLogin.getInstance().logout(new CNWXLibSimpleLoginCallBack());
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("mtop.responses.dir");
        System.clearProperty(Login.ACCOUNT_SETTING);
    }

    @Test
    public void webPageRequestIsAnsweredThroughTheBridge() throws Exception {
        new WVHybridRegisterJob().execute("");
        page = new WVUCWebView(Robolectric.buildActivity(Activity.class).setup().get());
        signIn();

        assertTrue(WVJsBridge.getInstance().call(null, page, "CNHybridNetRequest", "cnNetworkRequest", REQUEST, new Answer()));
        awaitAnswer();
        JSONObject answered = JSON.parseObject(success).getJSONObject("data");
        assertEquals(true, answered.getBoolean("success"));
        assertEquals(3, answered.getJSONObject("data").getJSONObject("data").getIntValue("count"));

        success = null;
        WVJsBridge.getInstance().call(null, page, "CNHybridNetRequest", "cnNetworkRequest",
                REQUEST.replace("parcel.count", "parcel.unknown"), new Answer());
        awaitAnswer();
        JSONObject failed = JSON.parseObject(success).getJSONObject("data");
        assertEquals(false, failed.getBoolean("success"));
        assertEquals("FAIL_SYS_SERVICE_NOT_EXIST", failed.getJSONObject("error").getString("netErrorCode"));
    }

    /** The gateway answers on the main looper. */
    private void awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 100 && success == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private void signIn() {
        System.setProperty(Login.ACCOUNT_SETTING, "1001:tester");
        CNWXCommonLogin.getInstance().init(app, LoginEnvType.ONLINE, "appKey").login(new CNWXLibSimpleLoginCallBack());
        shadowOf(Looper.getMainLooper()).idle();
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
