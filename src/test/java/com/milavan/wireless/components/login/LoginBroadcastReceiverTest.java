package com.milavan.wireless.components.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.milavan.cnloginsdk.customer.sdk.CnmcLogin;
import com.milavan.wireless.components.init.Initscheduler.initjob.LoginInitJob;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.wangxin.WangXinInitService;
import com.taobao.login4android.Login;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ShowEvent;

/**
 * The login set-up (LoginInitJob) registers LoginBroadcastReceiver for the login SDK's outcomes:
 * a cancelled login asks the pages to show their login entry again, a login keeps the user's nick
 * for the app, and a logout clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginBroadcastReceiverTest {

    public static class Events {
        final List<Object> seen = new ArrayList<>();

        public void onEvent(ShowEvent event) {
            seen.add(event);
        }
    }

    private final Events events = new Events();

    @After
    public void tearDown() {
        System.clearProperty(Login.ACCOUNT_SETTING);
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void loginOutcomesReachTheApp() {
        // A login binds the IM init service the manifest declares, as a device would.
        Intent bind = new Intent("com.milavan.wireless.wangxin.init").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(RuntimeEnvironment.getApplication(), WangXinInitService.class), Robolectric.setupService(WangXinInitService.class).onBind(bind));
        new LoginInitJob().execute("");
        EventBus.getDefault().register(events);

        RuntimeUtils.login();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(events.seen.isEmpty());

        System.setProperty(Login.ACCOUNT_SETTING, "2001:lin");
        RuntimeUtils.login();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("lin", RuntimeUtils.getInstance().getNickName());

        CnmcLogin.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(RuntimeUtils.getInstance().getNickName());
    }
}
