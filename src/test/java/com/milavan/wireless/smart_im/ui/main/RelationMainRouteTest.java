package com.milavan.wireless.smart_im.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.milavan.wireless.StartedImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * guoguo://go/relation_main, the messages and contacts page that the group helpers and the smart
 * IM router open: with no one signed in the IM refuses it, and the page says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class RelationMainRouteTest {

    @Test
    public void signedOutTheRelationPageSaysSoAndCloses() {
        StartedImageLoader.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/relation_main?bizType=goRelationHome"))
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(RelationMainActivity.class.getName(), info.activityInfo.name);

        RelationMainActivity page = Robolectric.buildActivity(RelationMainActivity.class,
                intent.setClassName(app, info.activityInfo.name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        assertEquals("暂时发生异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
