package com.milavan.wireless.thirdroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.milavan.wireless.homepage.view.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A link from outside the app opens OpenGuoGuoUrlActivity; until the user has agreed to the
 * privacy terms it goes on to the welcome screen with the link kept for after consent, and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenGuoGuoUrlActivityTest {

    @Test
    public void outsideLinkWaitsOnTheWelcomeScreenUntilConsent() {
        Application app = RuntimeEnvironment.getApplication();
        String link = "guoguo://go/web?url=https%3A%2F%2Fm.milavan.com%2Fstation";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(app, OpenGuoGuoUrlActivity.class.getName());
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(resolved);
        assertEquals(OpenGuoGuoUrlActivity.class.getName(), resolved.activityInfo.name);

        OpenGuoGuoUrlActivity screen = Robolectric.buildActivity(OpenGuoGuoUrlActivity.class, intent).setup().get();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("guoguo://go/welcome", next.getDataString());
        assertEquals(link, next.getStringExtra("outer_data_string"));
        ResolveInfo welcome = app.getPackageManager().resolveActivity(next.setPackage(app.getPackageName()), 0);
        assertEquals(WelcomeActivity.class.getName(), welcome.activityInfo.name);
        assertTrue(screen.isFinishing());
    }
}
