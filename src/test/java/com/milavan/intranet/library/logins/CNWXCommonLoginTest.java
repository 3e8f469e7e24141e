package com.milavan.intranet.library.logins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.milavan.wireless.wangxin.WangXinInitService;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.constants.LoginEnvType;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The intranet login: no session until its login runs; then the account the run gives is signed
 * in, each waiting callback hears the outcome once, and logout ends the session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CNWXCommonLoginTest {

    @After
    public void clearAccount() {
        System.clearProperty(Login.ACCOUNT_SETTING);
    }

    @Test
    public void signsInTheGivenAccountAndTellsEachCallbackOnce() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.milavan.wireless.wangxin.init").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, WangXinInitService.class), Robolectric.setupService(WangXinInitService.class).onBind(bind));
        ICNWXLogin login = CNWXCommonLogin.getInstance().init(app, LoginEnvType.ONLINE, "appKey");
        final List<String> events = new ArrayList<String>();
        ICNWXLoginCallBack callBack = new CNWXLibSimpleLoginCallBack() {
            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onFailed(LoginAction action) {
                events.add(action.name());
            }
        };

        login.login(callBack);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[NOTIFY_LOGIN_CANCEL]", events.toString());
        assertFalse(CNWXLibLoginInfo.isLogin());

        System.setProperty(Login.ACCOUNT_SETTING, "1001:tester");
        login.login(callBack);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[NOTIFY_LOGIN_CANCEL, success]", events.toString());
        assertTrue(CNWXLibLoginInfo.isLogin());
        assertEquals("1001", Login.getUserId());

        login.logout(callBack);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[NOTIFY_LOGIN_CANCEL, success, NOTIFY_LOGOUT]", events.toString());
        assertFalse(CNWXLibLoginInfo.isLogin());
    }

    @Test
    public void aRemovedCallbackHearsNoLaterEvent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.milavan.wireless.wangxin.init").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, WangXinInitService.class), Robolectric.setupService(WangXinInitService.class).onBind(bind));
        ICNWXLogin login = CNWXCommonLogin.getInstance().init(app, LoginEnvType.ONLINE, "appKey");
        System.setProperty(Login.ACCOUNT_SETTING, "1001:tester");
        login.login(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CNWXLibLoginInfo.isLogin());
        final List<String> events = new ArrayList<String>();
        ICNWXLoginCallBack callBack = new CNWXLibSimpleLoginCallBack() {
            @Override
            public void onFailed(LoginAction action) {
                events.add(action.name());
            }
        };

        login.logout(callBack);
        login.removeCallback(callBack);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CNWXLibLoginInfo.isLogin());
        assertEquals("[]", events.toString());
    }
}
