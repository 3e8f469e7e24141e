package com.milavan.android.cnweexsdk.weex.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.base.CNWXInit;
import com.milavan.intranet.library.logins.CNWXCommonLogin;
import com.milavan.intranet.library.logins.CNWXLibSimpleLoginCallBack;
import com.milavan.wireless.wangxin.WangXinInitService;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONArray;
import org.junit.After;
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
 * A Weex page's "CNHybridNetRequest.cnNetworkRequest" (registered by CNWXInit.initWeex) goes to
 * the gateway through the module's reflection helper and the answer comes back to the page's
 * callback; an API the gateway does not serve comes back with the gateway's code.
 * (Module: CNWXRequestNetWorkModule.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CNWXRequestNetWorkModuleTest {

    private static final String REQUEST = "{\"method\":\"mtop.cainiao.guoguo.parcel.count\",\"v\":\"1.0\","
            + "\"needEcodeSign\":false,\"businessParam\":\"{}\"}";

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void tearDown() {
        CNWXCommonLogin.getInstance().logout(new CNWXLibSimpleLoginCallBack());
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("mtop.responses.dir");
        System.clearProperty(Login.ACCOUNT_SETTING);
    }

    @Test
    public void weexPageRequestIsAnsweredFromTheGateway() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.milavan.wireless.wangxin.init").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, WangXinInitService.class), Robolectric.setupService(WangXinInitService.class).onBind(bind));
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), "mtop.cainiao.guoguo.parcel.count.json"))) {
            out.write("{\"api\":\"mtop.cainiao.guoguo.parcel.count\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"count\":3}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        System.setProperty(Login.ACCOUNT_SETTING, "1001:tester");
        CNWXCommonLogin.getInstance().init(app, LoginEnvType.ONLINE, "appKey").login(new CNWXLibSimpleLoginCallBack());
        shadowOf(Looper.getMainLooper()).idle();

        CNWXInit.initWeex(app);
        WXSDKInstance page = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());

        String answered = request(page, REQUEST, "counted");
        assertTrue(answered, answered.contains("\"count\":3"));

        String failed = request(page, REQUEST.replace("parcel.count", "parcel.unknown"), "unknown");
        assertTrue(failed, failed.contains("FAIL_SYS_SERVICE_NOT_EXIST"));
    }

    private static String request(WXSDKInstance page, String params, String callback) throws Exception {
        int before = page.getCallbacks().size();
        WXSDKEngine.callModuleMethod(page, "CNHybridNetRequest", "cnNetworkRequest",
                new JSONArray().put(params).put("failed").put(callback));
        for (int i = 0; i < 100 && page.getCallbacks().size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(before + 1, page.getCallbacks().size());
        Object[] answer = page.getCallbacks().get(before);
        assertEquals(callback, answer[0]);
        return JSON.toJSONString(answer[1]);
    }
}
