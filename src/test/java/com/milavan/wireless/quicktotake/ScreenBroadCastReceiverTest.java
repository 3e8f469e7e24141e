package com.milavan.wireless.quicktotake;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.milavan.commonlibrary.utils.login.MilavanLogin;
import com.milavan.commonlibrary.utils.login.SimpleLoginCallBack;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The lock-screen pick-up's screen receiver, registered as its own registerScreenReceiver does:
 * the screen coming on starts listening to the call state (so that the pick-up guide can come
 * back after a call) only for a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenBroadCastReceiverTest {

    @After
    public void tearDown() throws InterruptedException {
        MilavanLogin.getInstance().logout(new SimpleLoginCallBack());
        idle();
        System.clearProperty(Login.ACCOUNT_SETTING);
    }

    private void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void screenOnListensToCallsOnlyForASignedInUser() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        ScreenBroadCastReceiver.registerScreenReceiver(app);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertNull(shadowOf(phone).getListener());

        System.setProperty(Login.ACCOUNT_SETTING, "1001:tester");
        MilavanLogin.getInstance().init(app, LoginEnvType.ONLINE).login(new SimpleLoginCallBack());
        idle();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(shadowOf(phone).getListener());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertNotNull(shadowOf(phone).getListener());
    }
}
