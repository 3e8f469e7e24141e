package com.milavan.commonlibrary.utils.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.constants.LoginEnvType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import unnamed.LoginHelper;

/**
 * The app's login: its DefaultLoginBroadcastReceiver hears the login SDK's broadcasts and each
 * waiting callback, and the global one, hear the outcome: a cancel with no account, then a
 * success with one, then the logout.
 */
@RunWith(RobolectricTestRunner.class)
public class MilavanLoginTest {

    private final List<String> events = new ArrayList<String>();

    @After
    public void clearAccount() {
        System.clearProperty(Login.ACCOUNT_SETTING);
    }

    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 100 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void receiverTellsTheCallbacksEachOutcome() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Login.logout(app); // a session that an earlier test in this sandbox left
        shadowOf(Looper.getMainLooper()).idle();
        IMilavanLogin login = MilavanLogin.getInstance().init(app, LoginEnvType.ONLINE);
        login.registerGlobalCallback(new LoginCallBack() {
            @Override
            public void onLogout() {
                events.add("global logout");
            }
        });
        SimpleLoginCallBack callBack = new SimpleLoginCallBack() {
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
        await(1);
        assertEquals("[NOTIFY_LOGIN_CANCEL]", events.toString());
        assertFalse(LoginHelper.isLogin());

        System.setProperty(Login.ACCOUNT_SETTING, "1001:tester");
        login.login(callBack);
        await(2);
        assertEquals("[NOTIFY_LOGIN_CANCEL, success]", events.toString());
        assertTrue(LoginHelper.isLogin());

        login.logout(callBack);
        await(4);
        assertEquals("[NOTIFY_LOGIN_CANCEL, success, global logout, NOTIFY_LOGOUT]", events.toString());
        assertFalse(LoginHelper.isLogin());
    }
}
