package com.milavan.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.milavan.wireless.components.login.ILoginCallback;
import com.milavan.wireless.components.login.LoginRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The Taobao app hands its single sign-on result back to ResultActivity; on this device there is
 * no Taobao app, so the hand-off fails: the waiting login callers hear of it, the user is told,
 * and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    @Test
    public void failedSsoHandOffTellsTheWaitingLoginAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        Intent handOff = new Intent().setClassName(app.getPackageName(), ResultActivity.class.getName());
        ResolveInfo declared = app.getPackageManager().resolveActivity(handOff, 0);
        assertNotNull(declared);
        assertTrue(declared.activityInfo.exported);
        final List<String> heard = new ArrayList<>();
        LoginRegister.getInstance().addLoginCallback(new ILoginCallback() {
            @Override
            public void onLoginOK(LoginRegister register) {
                heard.add("ok");
            }

            @Override
            public void onLoginFailed(LoginRegister register) {
                heard.add("failed");
            }
        });

        ResultActivity screen = Robolectric.buildActivity(ResultActivity.class, handOff).setup().get();

        assertEquals("[failed]", heard.toString());
        assertEquals("手淘免登失败", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
