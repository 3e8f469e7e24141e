package com.milavan.wireless.components.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.milavan.cnloginsdk.customer.sdk.CnmcLogin;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.utils.RuntimeUtils;
import com.taobao.login4android.Login;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ShowEvent;

/**
 * The start's login set-up (CnLoginInitJob) registers the app's LoginBroadcastReceiver for the
 * login SDK's outcomes: a cancelled login asks the pages to show their login entry again, a login
 * keeps the user's id and nick for the app, and a logout clears them.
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
        StartedApp.stop();
    }

    @Test
    public void loginOutcomesReachTheApp() {
        StartedApp.start();
        EventBus.getDefault().register(events);

        RuntimeUtils.login();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(events.seen.isEmpty());

        StartedApp.signIn("2001:lin");
        assertEquals("2001", RuntimeUtils.getInstance().getUserId());
        assertEquals("lin", RuntimeUtils.getInstance().getNickName());

        CnmcLogin.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(RuntimeUtils.getInstance().getNickName());
    }
}
