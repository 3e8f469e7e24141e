package com.milavan.commonlibrary.miniapp.alipaymini.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.milavan.wireless.components.agoo.AgooIntentUtil;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.utils.MiniNavUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push whose link names a mini app: the push code's intent (AgooIntentUtil.fillJumpIntent, the
 * link in "mini_url") opens AlipayMiniActivity on guoguo://go/alipaymini. Until the mini-app
 * runtime has reported that it is set up, the screen closes and opens nothing; after that it hands
 * the link on to the router, which starts the mini app on the mini-app kernel, and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayMiniActivityTest {

    private static final String LINK = "milavan://startapp/miniapp?appId=2021001104&page=pages%2Forder";

    @After
    public void resetRuntime() {
        MiniNavUtils.mMiniInited = false;
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().finishApp("2021001104");
    }

    private AlipayMiniActivity openPushLink() {
        Application app = RuntimeEnvironment.getApplication();
        Intent tap = new Intent();
        AgooIntentUtil.getInstance().fillJumpIntent(tap, LINK, "agoo_source_push");
        assertEquals("guoguo://go/alipaymini", tap.getDataString());
        ResolveInfo resolved = app.getPackageManager().resolveActivity(tap, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(resolved);
        assertEquals(AlipayMiniActivity.class.getName(), resolved.activityInfo.name);
        return Robolectric.buildActivity(AlipayMiniActivity.class, tap.setClassName(app, resolved.activityInfo.name)).setup().get();
    }

    @Test
    public void miniLinkWaitsForTheMiniAppRuntime() {
        AlipayMiniActivity screen = openPushLink();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopApplication());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void miniLinkStartsTheMiniAppOnceTheRuntimeIsUp() {
        MiniNavUtils.onMiniInitialized();
        AlipayMiniActivity screen = openPushLink();
        ActivityApplication started = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopApplication();
        assertNotNull(started);
        assertEquals("2021001104", started.getAppId());
        assertEquals("pages/order", started.getParams().getString("page"));
        assertTrue(screen.isFinishing());
    }
}
