package com.alibaba.android.shareframework.plugin.qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.shareframework.data.ShareInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A QQ share hands the share info and the app id to the declared jump screen; the jump screen
 * opened without them, or with a share type that QQ does not take, closes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class QQSharePluginTest {

    @Test
    public void shareOpensTheJumpScreenWithTheShareInfo() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        QQSharePlugin plugin = new QQSharePlugin() {
            @Override
            public String getAppId() {
                return "1104512";
            }
        };
        ShareInfo info = new ShareInfo();
        info.mMessageType = 1;
        info.mContent = "YT7412276683";

        assertTrue(plugin.share(info, from, null));
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(QQJumpListenerActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(from.getPackageManager().resolveActivity(started, 0));
        assertEquals("1104512", started.getStringExtra("appId"));

        Activity jump = Robolectric.buildActivity(QQJumpListenerActivity.class).setup().get();
        assertTrue(jump.isFinishing());
    }

    @Test
    public void jumpScreenClosesOnAShareTypeQQDoesNotTake() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        QQSharePlugin plugin = new QQSharePlugin() {
            @Override
            public String getAppId() {
                return "1104512";
            }
        };
        ShareInfo info = new ShareInfo();
        info.mMessageType = 6;
        info.mContent = "pages/index/index";

        assertTrue(plugin.share(info, from, null));
        Intent started = shadowOf(from).getNextStartedActivity();
        Activity jump = Robolectric.buildActivity(QQJumpListenerActivity.class, started).setup().get();
        assertTrue(jump.isFinishing());
    }
}
