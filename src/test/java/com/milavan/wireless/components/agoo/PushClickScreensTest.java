package com.milavan.wireless.components.agoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.milavan.wireless.components.ScreenReceiver;
import com.milavan.wireless.components.agoo.impl.NotificationClickTransitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A tapped push notification opens one of the two pass-through screens the push code names:
 * AgooMsgJumpGuoGuoActivity (NotifyUtil's notifications, the page's link in "url") and
 * NotificationClickTransitActivity (NewAgooExecutor's, the page's intent in
 * "target_intent_params"). Each opens the page and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PushClickScreensTest {

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(type.getName(), app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void agooMessageOpensItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        Intent tap = new Intent(app, AgooMsgJumpGuoGuoActivity.class);
        tap.putExtra("url", "guoguo://go/bind_more_phone");
        tap.putExtra("page_source", "page_source_agoo");
        AgooMsgJumpGuoGuoActivity screen = open(AgooMsgJumpGuoGuoActivity.class, tap);

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("guoguo://go/bind_more_phone", started.getData().buildUpon().clearQuery().build().toString());
        assertEquals("page_source_agoo", started.getStringExtra("page_source"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void notificationClickOpensTheWrappedPageAndKeepsThePushId() {
        Application app = RuntimeEnvironment.getApplication();
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/bind_more_phone"));
        page.putExtra("nbMsgId", "push-day-42");
        Intent tap = new Intent().setClass(app, NotificationClickTransitActivity.class);
        tap.putExtra("target_intent_params", page);
        NotificationClickTransitActivity screen = open(NotificationClickTransitActivity.class, tap);

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("guoguo://go/bind_more_phone", started.getData().buildUpon().clearQuery().build().toString());
        assertEquals("42", ScreenReceiver.getInstance().getPushId());
        assertTrue(screen.isFinishing());
    }
}
